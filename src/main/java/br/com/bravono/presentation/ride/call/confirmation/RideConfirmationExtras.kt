package br.com.bravono.presentation.ride.call.confirmation

private const val EXTRA_PIN_LOCATION = "br.com.bravono.extra.EXTRA_PIN_LOCATION"
private const val EXTRA_PICKUP = "br.com.bravono.extra.EXTRA_PICKUP"
private const val EXTRA_DESTINATION = "br.com.bravono.extra.EXTRA_DESTINATION"
private const val EXTRA_SERVICES = "br.com.bravono.extra.SERVICES"
private const val EXTRA_SELECTED_CARD = "br.com.bravono.extra.SELECTED_CARD"
private const val EXTRA_SURGE_MULTIPLIER_ID = "br.com.bravono.extra.SURGE_MULTIPLIER_ID"
private const val EXTRA_DRIVER = "br.com.bravono.extra.EXTRA_DRIVER"
private const val EXTRA_IS_FILTER_EDIT = "br.com.bravono.extra.IS_FILTER_EDIT"
