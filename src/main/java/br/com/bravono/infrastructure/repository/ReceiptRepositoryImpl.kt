/*
 * Exposes receipts to the domain by passing each lookup by id straight to ReceiptDataSource and
 * returning its Single unchanged, with no mapping.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.repository.ReceiptRepository
import br.com.bravono.infrastructure.repository.impl.ReceiptDataSource
import br.com.bravono.models.Receipt
import io.reactivex.Single

class ReceiptRepositoryImpl(private val receiptDataSource: ReceiptDataSource) : ReceiptRepository {

    override fun getReceipt(id: String): Single<Receipt> {
        return receiptDataSource.getReceipt(id)
    }

}
