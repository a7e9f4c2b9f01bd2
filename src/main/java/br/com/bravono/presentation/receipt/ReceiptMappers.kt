/*
 * Turns a receipt model into view data for the receipt screen. Dates and prices are formatted for
 * the given locale, and each payment becomes one charge line.
 */
package br.com.bravono.presentation.receipt

import br.com.bravono.extension.formatDate
import br.com.bravono.extension.formatPrice
import br.com.bravono.models.Receipt
import br.com.bravono.models.ReceiptPayment
import br.com.bravono.presentation.shared.model.Label
import br.com.bravono.presentation.shared.model.PictureFactory
import br.com.bravono.presentation.shared.model.Rating
import com.zebstudios.yaxi.R
import java.util.Locale

fun Receipt.toViewData(locale: Locale) = ReceiptViewData(
    date = Label(
        formatDate(date, locale).toUpperCase()
    ),
    pickupAddress = Label(address),
    destinationAddress = Label(destination),
    chargedPrice = Label(formatPrice(total, currencySymbol, locale)),
    paymentMethod = Label(charge.payments.mapNotNull { it.type }.joinToString(", ").ifEmpty { type }),
    charges = charge.payments.toChargeItems(currencySymbol, locale),
    promotion = Label(note),
    driverPhoto = PictureFactory.create(driver.photo, R.drawable.pin_icon_user),
    driverName = Label(driver.name),
    driverCar = Label(driver.plate),
    driverPhone = Label(driver.phone),
    rating = Rating(rating ?: 0),
    priceWarning = Label(null)
)

private fun List<ReceiptPayment>.toChargeItems(currencySymbol: String, locale: Locale) = ChargeItems(items = this.map {
    it.convertToItem(currencySymbol, locale)
})

/**
 * Each line pairs the payment type with its value, priced using the receipt's currency symbol.
 */
private fun ReceiptPayment.convertToItem(currencySymbol: String, locale: Locale) = ReceiptChargeItem(
    title = Label(
        type
    ),
    amount = Label(formatPrice(value, currencySymbol, locale))
)
