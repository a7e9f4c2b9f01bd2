/*
 * Fetches a receipt by id and, only when its currency symbol is empty, fills it from the current
 * area before emitting the receipt.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.repository.ReceiptRepository
import br.com.bravono.models.Receipt
import io.reactivex.Single

class GetReceipt(private val receiptRepository: ReceiptRepository,
                 private val areaRepository: AreaRepository) {

    fun execute(id: String): Single<Receipt> =
        receiptRepository.getReceipt(id).flatMap { if (it.currencySymbol.isEmpty()) setCurrencySymbolFromArea(it) else Single.just(it) }

    /**
     * Sets the symbol on the fetched receipt object itself; an error from getArea fails the whole
     * Single.
     */
    private fun setCurrencySymbolFromArea(receipt: Receipt): Single<Receipt> =
            areaRepository.getArea().map { area ->
                receipt.apply { currencySymbol = area.currencySymbol }
            }

}
