/*
 * Caches rides by RidesArgs (month and year) through the DAO, wrapping reads in RxJava Maybe that
 * completes empty on a miss. isNotCached is the shared check: putRide uses it to pick insert or
 * update, and isExpired counts an uncached month as expired.
 */
package br.com.bravono.infrastructure.cache.receipts

import br.com.bravono.domain.ride.model.toDateMonth
import br.com.bravono.extension.isBefore
import br.com.bravono.extension.resolveDate
import br.com.bravono.extension.toMonth
import br.com.bravono.extension.toMonthAndYear
import br.com.bravono.infrastructure.database.dao.RidesDao
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe
import java.util.Date

internal class RidesCacheImpl(
    private val ridesDao: RidesDao
) : RidesCache {

    override fun clearCache(ridesArgs: RidesArgs) {
        ridesDao.delete(ridesArgs)
    }

    override fun getRide(rideId: String): Maybe<Ride> = Maybe.create { emitter ->
        ridesDao.getRide(rideId)?.let(emitter::onSuccess) ?: emitter.onComplete()
    }

    /**
     * A null or empty list completes without a value, so callers see an empty month the same as a
     * miss.
     */
    override fun getRides(ridesArgs: RidesArgs): Maybe<List<Ride>> = Maybe.create { emitter ->
        ridesDao.getRides(ridesArgs)?.takeIf { it.isNotEmpty() }?.let {
            emitter.onSuccess(it)
        } ?: emitter.onComplete()
    }

    override fun putRides(ridesArgs: RidesArgs, rides: List<Ride>): List<Ride> {
        ridesDao.run {
            saveAll(rides, ridesArgs)
        }

        return rides
    }

    override fun putRide(ride: Ride): Boolean {
        // The cache key is built from the ride's createdAt, not passed in by the caller.
        val (month, year) = ride.createdAt.toMonthAndYear()
        val ridesArgs = RidesArgs(month.toMonth(), year)

        // With no rows yet for that key the ride is inserted; otherwise the existing row is
        // updated.
        return if (isNotCached(ridesArgs)) {
            ridesDao.insert(ride, ridesArgs)
        } else {
            ridesDao.update(ride)
        }
    }

    override fun isNotCached(ridesArgs: RidesArgs): Boolean {
        return ridesDao.count(ridesArgs) <= 0
    }

    override fun isExpired(ridesArgs: RidesArgs): Boolean {
        val monthEnds = resolveDate(Date(), ridesArgs.year, ridesArgs.month.toDateMonth())

        // Also expired while the current date is before the date resolveDate returns for this
        // month and year.
        return isNotCached(ridesArgs) || Date() isBefore monthEnds
    }
}
