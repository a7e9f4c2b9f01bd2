package br.com.bravono.presentation.receipt

import br.com.bravono.presentation.base.BaseContract
import java.util.Locale

/**
 * The receipt of a finished ride, on which the passenger can also rate the ride.
 */
interface ReceiptContract {

    interface View : BaseContract.View {
        fun showProgress()
        fun showContent()
        fun showNetworkError()
        fun showUnexpectedError()
        fun setReceipt(receipt: ReceiptViewData)
        fun trackRating(rate: Int, rate_reason: Boolean, rideId: String)
        fun setRating(rating: Int, rideRated: Boolean)
        fun close()
        fun displayMessage(messageId: Int)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadReceipt(rideId: String, locale: Locale)

        /**
         * @param isFromRideRating true when the receipt was opened by the rating that follows a
         * ride: the screen then closes once the rating is sent
         */
        fun rateRide(rideId: String, rating: Float, comment: String?, rateReason: String?, isFromRideRating: Boolean)
    }

    interface Interactor {
        fun rateRide(id: String?, stars: Int, comment: String?, ratingReason: String?, callback: () -> Unit)
        fun enablePlayStoreDialogIfNeeded(stars: Int)
        fun clearLastRide()
    }
}
