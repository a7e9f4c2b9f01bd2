/*
 * Reads favorite addresses inside Single.create, so the repository is queried on every
 * subscription, not when execute is called.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import io.reactivex.Single
import javax.inject.Inject

class GetFavoriteAddresses @Inject constructor(private val favoriteAddressesRepository: FavoriteAddressesRepository) {

    fun execute(): Single<List<br.com.bravono.domain.location.model.FavoriteAddress>> {
        return Single.create {
            // An exception from getFavorites reaches subscribers as onError.
            val addresses = favoriteAddressesRepository.getFavorites()
            it.onSuccess(addresses)
        }
    }
}
