/*
 * Loads the recently used addresses from their repository as one Single, adding no filtering or
 * ordering here.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.domain.location.repository.RecentAddressesRepository
import io.reactivex.Single
import javax.inject.Inject

class GetRecentAddresses @Inject constructor(private val recentAddressesRepository: RecentAddressesRepository) {
    fun execute(): Single<List<RecentAddress>> = recentAddressesRepository.getRecentAddresses()
}
