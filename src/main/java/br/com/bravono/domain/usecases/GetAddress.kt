/*
 * Looks up the address for a position by passing it straight to the location repository and
 * returning that Single unchanged.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.repository.LocationRepository
import io.reactivex.Single

class GetAddress(private val locationRepository: LocationRepository) {
    fun execute(position: Position): Single<Address> =
        locationRepository.getAddress(position)
}
