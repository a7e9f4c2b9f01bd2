package br.com.bravono.presentation.receipt

import br.com.bravono.extension.formatDate
import br.com.bravono.extension.formatPrice
import br.com.bravono.models.Receipt
import br.com.bravono.models.ReceiptCharge
import br.com.bravono.presentation.shared.model.Label
import br.com.bravono.presentation.shared.model.PictureFactory
import br.com.bravono.presentation.shared.model.Rating
import com.zebstudios.yaxi.R
import java.util.Locale

fun Receipt.toViewData(locale: Locale) = ReceiptViewData(
    price = Label(
        formatDate(date, locale).toUpperCase()
    ),
    rideNumber = Label(rideNumber),
    tariffTotal = Label(formatPrice(tariff.total, currencySymbol, locale)),
    tariffTotalTime = Label(tariff.totalTime),
    tariffItems = tariff.charges.toChargeItems(currencySymbol, locale),
    waystops = Label(tariff.waystops),
    pictureDriver = PictureFactory.create(driver.pictureUrl, R.drawable.pin_icon_user),
    driverName = Label(driver.name),
    rideDate = Label(driver.vehicle),
    lastRideKm = Label(driver.plate),
    lastRideTime = Label(details),
    rating = Rating(rating?.stars ?: 0),
    rideId = Label(rideId)
)

private fun List<ReceiptCharge>.toChargeItems(currencySymbol: String, locale: Locale) = ChargeItems(charges = this.map {
    it.convertToItem(currencySymbol, locale)
})

private fun ReceiptCharge.convertToItem(currencySymbol: String, locale: Locale) = ReceiptChargeItem(
    title = Label(
        title
    ),
    amount = Label(formatPrice(amount, currencySymbol, locale))
)
