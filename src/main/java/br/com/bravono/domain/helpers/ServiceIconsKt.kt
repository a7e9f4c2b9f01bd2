/*
 * Maps service type names to card and map-pin drawables. It also answers two display questions
 * about a service: whether it has a usable fare estimate, and whether its disabled message should
 * be shown. Type names are compared with the `ServiceType` enum constant names.
 */
@file:JvmName("ServiceIconsKt")

package br.com.bravono.domain.helpers

import android.support.annotation.DrawableRes
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.ride.model.ServiceType
import br.com.bravono.extension.isNotNullOrEmpty
import com.zebstudios.yaxi.R

@DrawableRes
fun Service.getIconResource(): Int {
  // Delegates to the String mapping, so a service with a null type gets the regular card.
  return this.serviceType.getIconResource()
}

@DrawableRes
fun String?.getIconResource(): Int {
  // Null or unknown type names fall back to the regular card, the same as REGULAR.
  return when {
    this == ServiceType.EASYPLUS.name -> R.drawable.card_easyplus
    this == ServiceType.EASYGO.name -> R.drawable.card_easygo
    this == ServiceType.PREMIUM.name -> R.drawable.card_premium
    this == ServiceType.PACKAGE.name -> R.drawable.card_pack
    this == ServiceType.REGULAR.name -> R.drawable.card_regular
    else -> R.drawable.card_regular
  }
}

fun Service.hasFareEstimate(): Boolean {
  // False when the estimate is null or its base fare or maximum is zero.
  return fareEstimate.isValid()
}

@DrawableRes
fun String?.getDriverPinIconResource(): Int {
  // Null or unknown types use `pin_bravono`, the same pin as REGULAR.
  return when {
    this == ServiceType.EASYPLUS.name -> R.drawable.pin_easyplus
    this == ServiceType.EASYGO.name -> R.drawable.pin_easygo
    this == ServiceType.PREMIUM.name -> R.drawable.pin_premium
    this == ServiceType.PACKAGE.name -> R.drawable.pin_pack
    this == ServiceType.REGULAR.name -> R.drawable.pin_bravono
    else -> R.drawable.pin_bravono
  }
}

fun Service.shouldDisplayDisableMessage() : Boolean {
  // A message shows only for an unavailable service that has non-empty disabled-message text.
  return !isAvailable && disabledMessage.isNotNullOrEmpty()
}
