/*
 * Forwards a ride lookup by id to the rides repository; the Maybe may complete empty.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.models.Ride
import io.reactivex.Maybe

class GetRide(private val ridesRepository: RidesRepository) {
    fun execute(rideId: String): Maybe<Ride> = ridesRepository.getRide(rideId)

}
