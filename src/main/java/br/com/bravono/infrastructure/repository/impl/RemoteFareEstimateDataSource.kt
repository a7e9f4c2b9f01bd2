/*
 * Fetches fare estimates for a pickup and destination within an area from the remote service and
 * turns the HTTP response into a Maybe of services. A non-OK status becomes an HttpException
 * error. An OK response without estimates completes empty, and otherwise the converted list is
 * emitted.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.converter.ride.convertToServiceModel
import br.com.bravono.infrastructure.network.response.ride.FareEstimatesResponse
import br.com.bravono.infrastructure.network.retrofit.FareEstimateService
import br.com.bravono.infrastructure.repository.impl.FareEstimateRepository as FareEstimateDataSource
import io.reactivex.Maybe
import retrofit2.HttpException

class RemoteFareEstimateDataSource(
    private val fareEstimateService: FareEstimateService
) : FareEstimateDataSource {

    override fun fetchFareEstimates(
        area: Area,
        pickup: Address,
        destination: Address,
        surgeMultiplierId: String?
    ): Maybe<List<Service>> {
        // The literal true is passed to getFares as a fixed argument, along with the coordinates
        // and the optional surge id.
        return fareEstimateService
            .getFares(
                area.code,
                pickup.position.latitude,
                pickup.position.longitude,
                destination.position.latitude,
                destination.position.longitude,
                true,
                surgeMultiplierId
            )
            .flatMapMaybe {
                if (it.code() == StatusCode.OK.code) {
                    // A null body or a null estimate list converts to an empty list, which then
                    // completes the Maybe without a value.
                    val convertFares = convertFares(it.body()?.estimate)
                    if (convertFares.isNotEmpty()) {
                        Maybe.just(convertFares)
                    } else {
                        Maybe.empty<List<Service>>()
                    }
                } else {
                    // Wraps the whole response, so callers can still read its status code.
                    Maybe.error(HttpException(it))
                }
            }
    }

    /**
     * Keeps the estimates' order, with one Service per estimate.
     */
    private fun convertFares(estimations: List<FareEstimatesResponse.FareEstimate>?): List<Service> {
        return estimations?.map { item -> item.convertToServiceModel() } ?: listOf()
    }
}
