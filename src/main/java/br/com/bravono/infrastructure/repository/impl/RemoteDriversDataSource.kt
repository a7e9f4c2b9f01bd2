/*
 * Asks the driver service for drivers near a coordinate and converts the reply into domain Driver
 * objects. Status codes become domain errors, and only a 200 reply with a non-empty position list
 * yields a value; every other outcome fails the Single.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.ride.model.Driver
import br.com.bravono.domain.shared.DriversNearbyNotFound
import br.com.bravono.domain.shared.ForbiddenException
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.converter.driver.DriverConverter
import br.com.bravono.infrastructure.network.response.driver.DriverPositions
import br.com.bravono.infrastructure.network.retrofit.DriverConnectService
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Remote drivers data source
 */
class RemoteDriversDataSource(
    private val service: DriverConnectService
) : DriversDataSource {

    override fun retrieveNearbyDrivers(latLng: LatLng): Single<List<Driver>> =
        service.retrieveNearbyDrivers(latLng.latitude, latLng.longitude)
            .map {
                // Examples: a 200 reply with a null body or an empty driversPosition list throws
                // DriversNearbyNotFound, because takeIf yields null and the elvis throws; a 403
                // reply throws ForbiddenException; a 500 reply becomes an HttpException wrapping
                // the response.
                return@map when (it.code()) {
                    StatusCode.OK.code -> {
                        it.body()?.takeIf { driversResponse ->
                            driversResponse.driversPosition.isNotEmpty()
                        }?.let { driversResponse ->
                            convertDrivers(driversResponse)
                        } ?: throw DriversNearbyNotFound()
                    }
                    // This branch is checked before the catch-all, so callers see a forbidden
                    // reply as its own type rather than as an HttpException.
                    StatusCode.FORBIDDEN.code -> {
                        throw ForbiddenException()
                    }
                    else -> throw HttpException(it)
                }
            }

    private fun convertDrivers(driversResponse: DriverPositions): List<Driver> =
        DriverConverter.fromDriversResponse(driversResponse)

}
