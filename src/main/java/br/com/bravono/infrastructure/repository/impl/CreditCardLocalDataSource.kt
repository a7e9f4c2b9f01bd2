/*
 * Declares the device-side store of credit card records: checking whether any exist, reading them
 * with or without the favorite first, moving the favorite mark from one card to another, updating
 * them from a list, and deleting them all.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.database.model.CreditCardRecord

/**
 * The customer's credit cards as kept on the device.
 */
interface CreditCardLocalDataSource {

    fun swapFavoriteCard(newFavoriteCard: CreditCardRecord, oldFavoriteCard: CreditCardRecord?, favorite: Boolean)

    fun hasCards(): Boolean

    fun updateRecords(cards: List<CreditCardRecord>)

    fun getFavoriteCardOrFirstCard(): CreditCardRecord?

    fun getCurrentFavoriteCard(): CreditCardRecord?

    fun getAllCreditCards(): List<CreditCardRecord>

    fun getAllWithFavoriteFirst(): List<CreditCardRecord>

    fun deleteAll()
}
