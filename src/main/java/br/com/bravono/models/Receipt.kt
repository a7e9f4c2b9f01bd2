package br.com.bravono.models

import java.util.Date

/**
 * The receipt of a finished ride. The currency symbol starts as the charge's currency; when that
 * is empty, the area's symbol is set in its place.
 */
data class Receipt(
    val id: String?,
    val date: Date?,
    val address: String?,
    val charge: ReceiptCharge,
    val driver: ReceiptDriver,
    val total: Double?,
    val type: String?,
    val count: ReceiptCount,
    val note: String?,
    val destination: String? = null,
    val rating: Int? = null
) {
    var currencySymbol: String = charge.currency.orEmpty()
}

data class ReceiptCharge(
    val amount: Double?,
    val currency: String?,
    val payments: List<ReceiptPayment>,
    val title: String?
)

data class ReceiptDriver(
    val plate: String?,
    val id: String?,
    val photo: String?,
    val name: String?,
    val rating: Double?,
    val phone: String? = null
)

data class ReceiptPayment(
    val type: String?,
    val value: Double?
)

data class ReceiptCount(val value: Int)
