/*
 * Loads rides as RxJava Maybes, which may finish empty, and saves one directly, returning a
 * Boolean.
 */
package br.com.bravono.domain.ride.model.repository

import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe

interface RidesRepository {
    fun getRides(ridesArgs: RidesArgs): Maybe<List<Ride>>
    fun getRide(rideId: String): Maybe<Ride>
    fun saveRide(ride: Ride): Boolean
}
