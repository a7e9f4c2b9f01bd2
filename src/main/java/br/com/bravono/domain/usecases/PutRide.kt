/*
 * Saves a ride synchronously, returning the repository's Boolean result instead of a reactive
 * type.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.models.Ride

class PutRide(private val ridesRepository: RidesRepository) {
    fun execute(ride: Ride): Boolean = ridesRepository.saveRide(ride)
}
