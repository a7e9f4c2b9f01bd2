/*
 * Favorite addresses. Saving, updating and deleting a favorite each emit a Single of the mutable
 * favorites list. isFavorite, syncFavorites and getFavorites return plain values with no Single.
 */
package br.com.bravono.domain.location.repository

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.FavoriteAddress

import io.reactivex.Single

interface FavoriteAddressesRepository {
    fun saveFavorite(favorite: FavoriteAddress): Single<MutableList<FavoriteAddress>>
    fun updateFavorite(favorite: FavoriteAddress): Single<MutableList<FavoriteAddress>>
    fun deleteFavorite(favorite: FavoriteAddress): Single<MutableList<FavoriteAddress>>
    fun isFavorite(address: Address): Boolean
    fun syncFavorites(favorites: MutableList<FavoriteAddress>)
    fun getFavorites(): MutableList<FavoriteAddress>
}
