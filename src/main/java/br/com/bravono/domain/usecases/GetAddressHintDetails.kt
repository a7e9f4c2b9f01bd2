/*
 * Fetches address details for a hint URL, forwarding the URL to the location repository with no
 * checks of its own.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.repository.LocationRepository
import io.reactivex.Single

class GetAddressHintDetails(private val locationRepository: LocationRepository) {
    fun execute(url: String): Single<Address> =
        locationRepository.getAddressHintDetails(url)
}
