/*
 * Helpers that check, format and look up fare estimates. A fare estimate is shown as one price
 * when its minimum and maximum are equal, or as a "min - max" range. The `filter` helper picks the
 * estimate of the first service that matches a service type, surge multiplier and promotion.
 */
@file:JvmName("FareEstimateUtilsKt")

package br.com.bravono.domain.helpers

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.ride.model.FareEstimate
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.infrastructure.service.utils.AppVersionProvider

/**
 * A null estimate, or a zero base fare or maximum, counts as invalid.
 */
fun FareEstimate?.isValid() =
    this != null && baseFare != 0.0 && maxValue != 0.0

fun FareEstimate.format(areaConfig: Area?): String {
  val currencySymbol = areaConfig?.currencySymbol.orEmpty()

  val decimalEnabled = areaConfig?.paymentRules?.decimalEnabled ?: false

  // Only a single price follows the area's decimal setting, so 12.5 to 12.5 can keep its decimals,
  // while a range is always formatted with decimals turned off.
  return if (this.minValue == this.maxValue) {
    AppVersionProvider.formatLabel(decimalEnabled, currencySymbol, this.minValue)
  } else {
    AppVersionProvider.formatLabel(false, currencySymbol, this.minValue) + " - " +
        AppVersionProvider.formatLabel(false, currencySymbol, this.maxValue)
  }
}

fun FareEstimate.formatFare(areaConfig: Area?) = format(areaConfig)

@JvmName("formatFareOf")
fun formatFare(fareEstimate: FareEstimate, areaConfig: Area?) = fareEstimate.format(areaConfig)

/**
 * Returns the estimate of the first matching service, or null if none matches or the match has no
 * estimate. Surge is matched by exact Double equality.
 */
fun List<Service>.filter(
    serviceType: String?,
    promotionId: String,
    surgeMultiplier: Double
) : FareEstimate?{
  return this.find {
    it.serviceType == serviceType &&
        it.surgeMultiplier == surgeMultiplier &&
        isPromotionIdEqual(promotionId, it)
  }?.fareEstimate
}

// A service without a promotion id only matches a blank promotionId.
private fun isPromotionIdEqual(promotionId: String, service: Service): Boolean {
  // The inner `return` leaves the whole function, so the blank check runs only when the promotion
  // or its id is null.
  return service.promotion?.id?.let {
    return promotionId == it
  } ?: promotionId.isBlank()
}
