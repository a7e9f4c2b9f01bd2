package br.com.bravono.presentation.receipt

import android.content.Context

/**
 * Opens the receipt of a ride, from the ride history ([navigate]) or from the rating that follows
 * a ride ([open], with [showRating] set).
 */
class ReceiptNavigator @JvmOverloads constructor(
    private val rideId: String,
    private val showRating: Boolean = false
) {

    fun navigate(context: Context) {
        ReceiptActivityArgs(rideId, showRating).start(context)
    }

    fun open(context: Context) {
        navigate(context)
    }
}
