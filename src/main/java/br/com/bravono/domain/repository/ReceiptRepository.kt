/*
 * Declares a lookup of one Receipt by its string id, emitted as a Single.
 */
package br.com.bravono.domain.repository

import br.com.bravono.models.Receipt

import io.reactivex.Single

interface ReceiptRepository {
    fun getReceipt(id: String): Single<Receipt>
}
