/*
 * Asks the recent-addresses repository whether an address counts as recent; constructor-injected,
 * it adds no logic of its own.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.repository.RecentAddressesRepository
import io.reactivex.Single
import javax.inject.Inject

class IsRecentAddress @Inject constructor(private val recentAddressesRepository: RecentAddressesRepository) {
    fun execute(address: Address): Single<Boolean> = recentAddressesRepository.isRecent(address)
}
