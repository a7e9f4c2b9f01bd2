/*
 * Turns the repository's callback-based card removal into a Single that emits the removed card or
 * a domain exception derived from the status code.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.domain.shared.ForbiddenException
import br.com.bravono.domain.shared.RemoveCardException
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.infrastructure.network.StatusCode
import io.reactivex.Single

class RemoveCreditCard(private val repository: CreditCardRepository) {
    fun execute(cardRecord: CreditCardRecord): Single<CreditCardRecord> {
        // Single.create defers repository.remove until subscription, so each subscriber triggers a
        // separate removal call.
        return Single.create { emitter ->
            repository.remove(cardRecord, object : CreditCardRepository.CreditCardCallback {
                override fun onSuccess(cardRecord: CreditCardRecord) {
                    emitter.onSuccess(cardRecord)
                }
                override fun onError(statusCode: Int) {
                    emitter.onError(handleError(statusCode))
                }
            })
        }

    }

    /**
     * Only a code equal to StatusCode.FORBIDDEN's becomes ForbiddenException; any other code, such
     * as 500, becomes RemoveCardException.
     */
    private fun handleError(statusCode: Int): Throwable {
        return if (statusCode == StatusCode.FORBIDDEN.code) {
            ForbiddenException()
        } else {
            RemoveCardException()
        }
    }
}
