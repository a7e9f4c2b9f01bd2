/*
 * Key strings for intent extras: a rating entry and a ride id.
 */
package br.com.bravono.presentation.receipt

internal const val RIDE_RATING = "br.com.bravono.extra.SHOW_RECEIPT"
internal const val RIDE_ID = "br.com.bravono.extra.RIDE_ID"
