package br.com.bravono.presentation.receipt

private const val RIDE_RATING = "br.com.bravono.extra.SHOW_RECEIPT"
private const val RIDE_ID = "br.com.bravono.extra.RIDE_ID"
