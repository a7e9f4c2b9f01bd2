/*
 * Asks the location repository for address suggestions matching a query near a position, and emits
 * the repository's list as it comes.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.repository.LocationRepository
import io.reactivex.Single

class GetAddressHints(private val locationRepository: LocationRepository) {
    fun execute(position: Position, query: String, addressType: AddressType): Single<List<AddressHint>> =
        locationRepository.getAddressHints(position, query)

    enum class AddressType {
        ORIGIN,
        DESTINATION
    }
}
