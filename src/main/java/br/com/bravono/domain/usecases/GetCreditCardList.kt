/*
 * Wraps the repository's credit card list, favorites first, in a Single.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.repositories.CreditCardRepository
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import io.reactivex.Single

class GetCreditCardList(private val repository: CreditCardRepository) {
    /**
     * Single.just takes a ready value, so the repository is read when execute is called, not on
     * subscription.
     */
    fun execute(): Single<List<CreditCardRecord>> = Single.just(
        repository.getCreditCardsWithFavoriteFirst()
    )
}
