/*
 * Marks a stored card as the favorite through the card repository's callback API and bridges that
 * callback to a Single. On success the Single emits the new favorite and the previous one. An
 * error code becomes ForbiddenException for 403, or a FailureResponseException that carries the
 * code for any other value.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.domain.shared.ForbiddenException
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.exception.FailureResponseException
import io.reactivex.Single

class FavoriteCreditCard(private val repository: CreditCardRepository) {
    fun execute(cardRecord: CreditCardRecord): Single<Output> {
        return Single.create { emitter ->
            repository.setFavoriteCard(cardRecord, object : CreditCardRepository.FavoriteCardCallback {
                override fun onSuccess(oldFavorite: CreditCardRecord?, newFavorite: CreditCardRecord) {
                    emitter.onSuccess(Output(newFavorite, oldFavorite))
                }
                override fun onError(code: Int) {
                    emitter.onError(handleError(code))
                }
            })
        }
    }

    private fun handleError(statusCode: Int): Throwable {
        return if (statusCode == StatusCode.FORBIDDEN.code) {
            ForbiddenException()
        } else {
            FailureResponseException(statusCode)
        }
    }

    /**
     * currentFavoriteCard receives the card that was favorite before the change, and is null when
     * the repository reports none. The constructor order is the new card, then the old one.
     */
    data class Output(val newFavoriteCard: CreditCardRecord, val currentFavoriteCard: CreditCardRecord?)
}
