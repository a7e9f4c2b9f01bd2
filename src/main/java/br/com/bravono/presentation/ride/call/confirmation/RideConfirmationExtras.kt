/*
 * Declares Intent extra keys, visible only within this module, for the ride confirmation screens,
 * each under a shared package-style prefix.
 */
package br.com.bravono.presentation.ride.call.confirmation

/**
 * Writer and reader must both use these constants, because a mismatched key makes the reader find
 * nothing.
 */
internal const val EXTRA_PIN_LOCATION = "br.com.bravono.extra.EXTRA_PIN_LOCATION"
internal const val EXTRA_PICKUP = "br.com.bravono.extra.EXTRA_PICKUP"
internal const val EXTRA_DESTINATION = "br.com.bravono.extra.EXTRA_DESTINATION"
/**
 * From here on, the value after the prefix drops the EXTRA_ part that the constant name carries.
 */
internal const val EXTRA_SERVICES = "br.com.bravono.extra.SERVICES"
internal const val EXTRA_SELECTED_CARD = "br.com.bravono.extra.SELECTED_CARD"
internal const val EXTRA_SURGE_MULTIPLIER_ID = "br.com.bravono.extra.SURGE_MULTIPLIER_ID"
internal const val EXTRA_DRIVER = "br.com.bravono.extra.EXTRA_DRIVER"
internal const val EXTRA_IS_FILTER_EDIT = "br.com.bravono.extra.IS_FILTER_EDIT"
