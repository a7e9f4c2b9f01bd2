/*
 * Keeps the user's favorite addresses in sync between a remote service and a local copy held by
 * PreferencesRepository. Every write (save, update, delete) goes to the service. The list the
 * service returns is converted, stored locally through setLocalFavorites, and then emitted. Reads
 * and lookups use only the local copy. Favorites are matched to addresses by equal displayAddress.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.infrastructure.network.converter.location.FavoriteConverter
import br.com.bravono.infrastructure.network.retrofit.FavoriteAddressesService
import io.reactivex.Single

class FavoriteAddressesRepositoryImpl(
    private val mFavoriteAddressesService: FavoriteAddressesService) :
    FavoriteAddressesRepository {
    companion object {
        private const val EMPTY_LIST_COUNT = 0
    }

    /**
     * The let block returns from the method, so the service save below runs only when no stored
     * favorite has the same displayAddress.
     */
    override fun saveFavorite(favorite: FavoriteAddress): Single<MutableList<FavoriteAddress>> {
        findFavorite(favorite.address)?.let {
            return when (it.category) {
                // an existing home or work favorite is kept as it is
                FavoriteAddress.Category.HOME,
                FavoriteAddress.Category.WORK -> Single.create { emitter ->
                    emitter.onSuccess(getFavorites())
                }
                else -> {
                    // Any other match has its category overwritten on the locally read object, and
                    // is then sent as an update rather than saved as a new favorite.
                    it.category = favorite.category
                    updateFavorite(it)
                }
            }
        }

        return mFavoriteAddressesService.save(FavoriteConverter.convertFavoriteToMap(favorite))
            .map { FavoriteConverter.convertFavorites(it) }
            .map(setLocalFavorites())
    }

    override fun updateFavorite(favorite: FavoriteAddress): Single<MutableList<FavoriteAddress>> {
        return mFavoriteAddressesService.update(favorite.id,FavoriteConverter.convertFavoriteToMap(favorite))
            .map { FavoriteConverter.convertFavorites(it) }
            .map(setLocalFavorites())
    }

    override fun deleteFavorite(favorite: FavoriteAddress): Single<MutableList<FavoriteAddress>> {
        return mFavoriteAddressesService.delete(favorite.id)
            .map { FavoriteConverter.convertFavorites(it) }
            .map(setLocalFavorites())
    }

    /**
     * Builds the mapper used by all three writes. It persists the service's list and returns a
     * mutable copy. Storage happens only when the Single is subscribed and the call succeeds.
     */
    private fun setLocalFavorites() = {
        favorites: List<FavoriteAddress> ->
        PreferencesRepository.saveFavoriteAddresses(favorites)
        favorites.toMutableList()
    }

    override fun isFavorite(address: Address): Boolean {
        // A count above zero means at least one stored favorite shows the same displayAddress.
        return getFavorites().count { it.address.displayAddress == address.displayAddress } > EMPTY_LIST_COUNT
    }

    private fun findFavorite(address: Address) =
        getFavorites().find { it.address.displayAddress == address.displayAddress }

    /**
     * Overwrites the local list with the given one without contacting the service.
     */
    override fun syncFavorites(favorites: MutableList<FavoriteAddress>) {
        PreferencesRepository.saveFavoriteAddresses(favorites)
    }

    override fun getFavorites(): MutableList<FavoriteAddress> {
        return PreferencesRepository.getFavoriteAddresses()
    }
}
