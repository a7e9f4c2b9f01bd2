package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.infrastructure.cache.receipts.RidesCache
import br.com.bravono.infrastructure.repository.impl.RidesDataSource
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe

/**
 * Rides of a month come from the local cache while it holds them and the month is over; otherwise
 * they are fetched from the server and the cache of that month is replaced with them.
 */
class RidesRepositoryImpl(
    private val remoteDataSource: RidesDataSource,
    private val ridesCache: RidesCache
) : RidesRepository {

    override fun getRides(ridesArgs: RidesArgs): Maybe<List<Ride>> {
        if (!ridesCache.isExpired(ridesArgs)) {
            return ridesCache.getRides(ridesArgs)
        }

        return remoteDataSource.getRides(ridesArgs)
            .map { rides ->
                ridesCache.clearCache(ridesArgs)
                ridesCache.putRides(ridesArgs, rides)
            }
    }

    override fun getRide(rideId: String): Maybe<Ride> = ridesCache.getRide(rideId)

    override fun saveRide(ride: Ride): Boolean = ridesCache.putRide(ride)
}
