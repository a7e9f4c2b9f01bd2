/*
 * Rides are read and written either by a RidesArgs key or singly by id. isNotCached and isExpired
 * report the state of a key's entry.
 */
package br.com.bravono.infrastructure.cache.receipts

import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe

/**
 * Local store of the customer's rides, grouped by month and year.
 */
interface RidesCache {

    fun clearCache(ridesArgs: RidesArgs)

    fun getRide(rideId: String): Maybe<Ride>

    fun getRides(ridesArgs: RidesArgs): Maybe<List<Ride>>

    fun putRides(ridesArgs: RidesArgs, rides: List<Ride>): List<Ride>

    fun putRide(ride: Ride): Boolean

    fun isNotCached(ridesArgs: RidesArgs): Boolean

    fun isExpired(ridesArgs: RidesArgs): Boolean
}
