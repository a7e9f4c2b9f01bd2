/*
 * Drives the receipt screen: it loads a ride's receipt and validates and submits a rating for the
 * ride. loadReceipt shows loading and runs the GetReceipt single through executeSingle with a
 * GetReceiptObserver that keeps the locale. Success clears the last ride and shows the receipt
 * formatted for that locale, while failure shows a network or generic error. Every view call is
 * null-safe, so nothing is shown until attachView sets the view.
 */
package br.com.bravono.presentation.receipt

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.usecases.GetReceipt
import br.com.bravono.models.Receipt
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import com.zebstudios.yaxi.R
import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class ReceiptPresenter @Inject constructor(
    schedulerProvider: SchedulerProvider,
    private val interactor: ReceiptContract.Interactor,
    private val getReceipt: GetReceipt
) : RxBasePresenter<ReceiptContract.View>(schedulerProvider), ReceiptContract.Presenter {

    override var view: ReceiptContract.View? = null

    override fun attachView(view: BaseContract.View) {
        this.view = view as ReceiptContract.View
    }

    override fun loadReceipt(rideId: String, locale: Locale) {
        view?.showProgress()
        executeSingle(getReceipt.execute(rideId), GetReceiptObserver(locale))
    }

    override fun rateRide(
        rideId: String,
        rating: Float,
        comment: String?,
        rateReason: String?,
        isFromRideRating: Boolean
    ) {
        // Checks run in order and stop at the first failure: a zero rating, then a missing reason
        // below 5, then a missing comment. Example: rating 3 with reason "other" and a blank
        // comment fails only the last check.
        if (rating == 0f) {
            view?.displayMessage(R.string.error_empty_rate)
            return
        }
        if (rating < 5f && rateReason.isNullOrBlank()) {
            view?.displayMessage(R.string.rating_reasons_header)
            return
        }
        if (rating == 1f || REASON_RATING_OTHERS == rateReason) {
            if (comment.isNullOrBlank()) {
                view?.displayMessage(R.string.rating_comment_required)
                return
            }
        }
        // toInt truncates the rating, so 4.5 is sent as 4. Only calls from the rating flow may
        // enable the store dialog and finish.
        interactor.rateRide(rideId, rating.toInt(), comment, rateReason) {
            view?.displayMessage(R.string.rating_sent_successfully)
            view?.trackRating(rating.toInt(), !comment.isNullOrEmpty(), rideId)
            view?.setRating(rating.toInt(), true)
            if (isFromRideRating) {
                interactor.enablePlayStoreDialogIfNeeded(rating.toInt())
                view?.close()
            }
        }
    }

    private fun showReceipt(receipt: Receipt, locale: Locale) {
        view?.showContent()
        view?.setReceipt(receipt.toViewData(locale))
    }

    private fun showError(e: Throwable) {
        if (e is IOException) {
            view?.showNetworkError()
        } else {
            view?.showUnexpectedError()
        }
    }

    inner class GetReceiptObserver(private val locale: Locale) : DisposableSingleObserver<Receipt>() {

        override fun onSuccess(receipt: Receipt) {
            interactor.clearLastRide()
            showReceipt(receipt, locale)
        }

        override fun onError(e: Throwable) {
            showError(e)
        }
    }
}
