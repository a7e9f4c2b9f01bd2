/*
 * Loads ride history for a month and year from the rides service and converts each item with the
 * injected converter. A non-OK status becomes an HttpException error, and a missing or empty
 * history completes without a value.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.converter.receipt.RideConverter
import br.com.bravono.infrastructure.network.response.ride.RideHistoryItem
import br.com.bravono.infrastructure.network.retrofit.RidesService
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe
import retrofit2.HttpException

class RemoteRidesDataSource(
    private val service: RidesService,
    private val rideConverter: RideConverter
) : RidesDataSource {

    override fun getRides(ridesArgs: RidesArgs): Maybe<List<Ride>> {
        return service.getRides(ridesArgs.month.value, ridesArgs.year).flatMap {
            if (it.code() == StatusCode.OK.code) {
                // A null body or null history yields null here, which isNullOrEmpty treats like an
                // empty list.
                val rides = it.body()?.ridesHistory?.toRides()
                if (!rides.isNullOrEmpty()) Maybe.just(rides) else Maybe.empty<List<Ride>>()
            } else {
                Maybe.error(HttpException(it))
            }
        }
    }

    /**
     * Converts the items in order, one Ride per history item.
     */
    private fun List<RideHistoryItem>.toRides(): List<Ride> {
        val list = mutableListOf<Ride>()
        forEach { list.add(rideConverter.convert(it)) }
        return list
    }
}
