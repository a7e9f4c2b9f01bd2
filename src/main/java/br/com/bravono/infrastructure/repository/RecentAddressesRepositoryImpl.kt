/*
 * Reads and writes recent addresses through PreferencesRepository, wrapped in RxJava Single and
 * Completable so each subscription reads preferences again. Reads drop duplicates and favorites,
 * while saving stores the list exactly as given.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.model.RecentAddress
import br.com.bravono.domain.location.repository.RecentAddressesRepository
import io.reactivex.Completable
import io.reactivex.Single

class RecentAddressesRepositoryImpl : RecentAddressesRepository {
    companion object {
        private const val EMPTY_LIST_COUNT = 0
    }

    override fun getRecentAddresses() = Single.create<List<RecentAddress>> {
        val sharedPrefsRecentAddresses = PreferencesRepository.getRecentAddresses()
        it.onSuccess(sharedPrefsRecentAddresses.removeFavoriteAddresses())
    }

    override fun isRecent(address: Address?) = Single.create<Boolean> {
        val sharedPrefsRecentAddresses = PreferencesRepository.getRecentAddresses()
        // True when any filtered entry shares the display address; a null address matches only
        // entries whose display address is null.
        it.onSuccess(sharedPrefsRecentAddresses.removeFavoriteAddresses().count { it.address.displayAddress == address?.displayAddress } > EMPTY_LIST_COUNT)
    }

    override fun saveRecentAddresses(recentAddresses: List<RecentAddress>) = Completable.create {
        // Duplicates and favorites stay in storage and are removed only when read back.
        PreferencesRepository.saveRecentAddresses(recentAddresses)
        it.onComplete()
    }

    // Drops duplicate display addresses and any address already saved as a favorite
    private fun List<RecentAddress>.removeFavoriteAddresses(): List<RecentAddress> {
        val favoriteAddresses = PreferencesRepository.getFavoriteAddresses()
        // distinctBy keeps the first entry for each display address, before favorites are filtered
        // out.
        return this.distinctBy { it.address.displayAddress }.filter { isNotFavorite(it.address, favoriteAddresses) }
    }

    private fun isNotFavorite(address: Address?, favoriteAddresses: List<FavoriteAddress>) =
        favoriteAddresses.count { it.address.displayAddress == address?.displayAddress } <= EMPTY_LIST_COUNT
}
