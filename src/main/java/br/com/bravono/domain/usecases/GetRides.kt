/*
 * Passes the query arguments straight to the rides repository and returns its Maybe list of rides
 * unchanged.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import io.reactivex.Maybe

class GetRides(private val ridesRepository: RidesRepository) {
    fun execute(ridesArgs: RidesArgs): Maybe<List<Ride>> = ridesRepository.getRides(ridesArgs)
}
