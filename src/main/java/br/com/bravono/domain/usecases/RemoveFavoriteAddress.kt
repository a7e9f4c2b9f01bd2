/*
 * Deletes a favorite address through the favorite addresses repository and emits the list of
 * favorites that the repository's delete call yields.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import io.reactivex.Single
import javax.inject.Inject

class RemoveFavoriteAddress @Inject constructor(private val favoriteAddressesRepository: FavoriteAddressesRepository) {
    fun execute(favoriteAddress: FavoriteAddress): Single<List<FavoriteAddress>> =
        favoriteAddressesRepository.deleteFavorite(favoriteAddress).map { it }
}
