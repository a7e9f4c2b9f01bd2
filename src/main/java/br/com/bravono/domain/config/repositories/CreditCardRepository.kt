package br.com.bravono.domain.config.repositories

import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.models.CreditCard

/**
 * The customer's credit cards, kept on the device and in step with the server.
 */
interface CreditCardRepository {
    fun getCreditCardsWithFavoriteFirst(): List<CreditCardRecord>

    fun hasCreditCard(): Boolean

    /**
     * The favorite card, or the first card when none is marked favorite.
     */
    fun getCreditCard(): CreditCardRecord?

    fun hasCurrentFavoriteCard(): Boolean

    fun getCurrentFavoriteCard(): CreditCardRecord?

    fun setFavoriteCard(creditCard: CreditCardRecord, callback: FavoriteCardCallback)

    fun remove(creditCard: CreditCardRecord, callback: CreditCardCallback)

    /**
     * Replaces the stored cards with the given ones.
     */
    @JvmSuppressWildcards
    fun updateCreditCards(creditCards: List<CreditCardRecord>)

    fun clear()

    interface CreditCardCallback {
        fun onSuccess(creditCard: CreditCardRecord)
        fun onError(code: Int)
    }

    interface FavoriteCardCallback {
        fun onSuccess(oldFavorite: CreditCardRecord?, newFavorite: CreditCardRecord)
        fun onError(code: Int)
    }

    interface FavoriteCardListener {
        fun onFavoriteCardSet(oldFavorite: CreditCardRecord?, newFavorite: CreditCardRecord)
        fun onError(code: Int)
    }

    interface AddCardCallback {
        fun onSuccess(creditCards: List<CreditCard>, newCard: CreditCard)
        fun onError(code: Int)
    }

    interface CardOperationCallback {
        fun onSuccess(creditCards: List<CreditCard>, newCard: CreditCard)
        fun onError(code: Int)
    }
}
