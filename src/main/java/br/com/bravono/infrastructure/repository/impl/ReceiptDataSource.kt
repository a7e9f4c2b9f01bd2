/*
 * Contract for loading one receipt by its id as a Single.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.models.Receipt
import io.reactivex.Single

interface ReceiptDataSource {

    fun getReceipt(id: String): Single<Receipt>
}
