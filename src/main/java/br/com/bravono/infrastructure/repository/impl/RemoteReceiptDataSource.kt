/*
 * Fetches a receipt by id from the receipt service and maps the network result to the Receipt
 * model with toReceipt. Errors pass through unchanged.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.entity.receipt.toReceipt
import br.com.bravono.infrastructure.network.retrofit.ReceiptService
import br.com.bravono.models.Receipt
import io.reactivex.Single

class RemoteReceiptDataSource(
    private val receiptService: ReceiptService
) : ReceiptDataSource {

    override fun getReceipt(id: String): Single<Receipt> {
        return receiptService.getReceipt(id).map { it.toReceipt() }
    }
}
