package br.com.bravono.presentation.receipt

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.shared.activity.ActivityArgs

/**
 * The arguments of the receipt screen: the ride whose receipt is shown and, in [showRating], whether
 * the screen was opened by the rating that follows a ride (extra SHOW_RECEIPT). The screen hands
 * that flag on to the presenter, which then closes the screen once the rating is sent.
 */
data class ReceiptActivityArgs(
    val rideId: String = "",
    val showRating: Boolean = false
) : ActivityArgs {

    override fun build(context: Context): Intent =
        Intent(context, ReceiptActivity::class.java)
            .putExtra(RIDE_ID, rideId)
            .putExtra(RIDE_RATING, showRating)

    companion object {
        @JvmStatic
        fun fromIntent(intent: Intent?): ReceiptActivityArgs = ReceiptActivityArgs(
            rideId = intent?.getStringExtra(RIDE_ID).orEmpty(),
            showRating = intent?.getBooleanExtra(RIDE_RATING, false) ?: false
        )
    }
}
