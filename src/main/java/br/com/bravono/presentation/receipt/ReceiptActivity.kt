/*
 * Shows a ride receipt screen and lets the rider rate the ride, switching between content,
 * progress and error panels as the presenter asks. On post-create it reads the ride id from the
 * intent. It then either restores a receipt saved under "receipt" or asks the presenter to load
 * one for the current locale. setReceipt pushes each receipt field into its view. Rating callbacks
 * collect a reason and forward stars, comment and reason to the presenter, which can call back to
 * lock the rating, track it or close the screen.
 */
package br.com.bravono.presentation.receipt

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.extensions.gone
import br.com.bravono.presentation.extensions.hideAnimated
import br.com.bravono.presentation.extensions.showAnimated
import br.com.bravono.presentation.ride.rating.RatingView
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.event.GetFareEstimate
import com.zebstudios.yaxi.R
import kotlinx.android.synthetic.main.activity_receipt.*
import java.util.Locale
import javax.inject.Inject

/**
 * presenter and easyTracker are lateinit, so they must be injected before onPostCreate or a rating
 * callback uses them, or Kotlin throws UninitializedPropertyAccessException.
 */
class ReceiptActivity : BaseView<ReceiptContract.Presenter>(), RatingView.RideRatingViewListener, ReceiptContract.View, Injectable {

    @Inject
    protected override lateinit var presenter: ReceiptContract.Presenter

    @Inject
    lateinit var easyTracker: EasyTracker

    /**
     * Holds defaults until onPostCreate replaces them with the intent's values, so rideId is only
     * meaningful from then on.
     */
    private var args: ReceiptActivityArgs = ReceiptActivityArgs()
    /**
     * Kept only so onSaveInstanceState can parcel it. It stays null until setReceipt runs, so a
     * rotation before loading saves null and the next onPostCreate reloads from the presenter.
     */
    private var receipt: ReceiptViewData? = null
    /**
     * Null until a reason is picked or five stars set it to an empty string, and passed to
     * rateRide as it is.
     */
    private var rateReason: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt)

        receipt_rating_view.setupListener(this)
        setUp(receipt_payment_charges_recycler, this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.ride_history_details_title)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putParcelable("receipt", receipt)
    }

    private fun setUp(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun isAutoMeasureEnabled(): Boolean = true
        }
        recyclerView.setHasFixedSize(true)
    }

    override fun onBackPressed() {
        // Back navigation waits until the rating view has dismissed its container;
        // super.onBackPressed runs only inside that callback.
        receipt_rating_view.dismissRatingContainer { super.onBackPressed() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        args = ReceiptActivityArgs.fromIntent(intent)

        val cachedReceipt = savedInstanceState?.getParcelable<ReceiptViewData>("receipt")
        // A restored receipt skips the presenter call entirely; content is shown first and then
        // filled.
        if (cachedReceipt != null) {
            showContent()
            setReceipt(cachedReceipt)
        } else {
            presenter.loadReceipt(args.rideId, Locale.getDefault())
        }

        // Retry repeats the first load with the same ride id and the locale current at click time.
        receipt_error_retry_button.setOnClickListener { presenter.loadReceipt(args.rideId, Locale.getDefault()) }
    }

    override fun showProgress() {
        receipt_content.hideAnimated()
        receipt_progress.showAnimated()
        receipt_error_layout.hideAnimated()
        receipt_error_retry_button.hideAnimated()
    }

    override fun showContent() {
        receipt_content.showAnimated()
        receipt_progress.hideAnimated()
        receipt_error_layout.hideAnimated()
        receipt_error_retry_button.hideAnimated()
    }

    override fun showNetworkError() {
        receipt_error_message.setText(R.string.network_error)
        receipt_content.hideAnimated()
        receipt_progress.hideAnimated()
        receipt_error_layout.showAnimated()
        receipt_error_retry_button.showAnimated()
    }

    /**
     * Unlike the network error, this state hides the retry button, leaving the rider no way to
     * reload from here.
     */
    override fun showUnexpectedError() {
        receipt_error_message.setText(R.string.unexpected_error)
        receipt_content.hideAnimated()
        receipt_progress.hideAnimated()
        receipt_error_layout.showAnimated()
        receipt_error_retry_button.hideAnimated()
    }

    override fun setReceipt(receipt: ReceiptViewData) {
        this.receipt = receipt

        receipt.date.load(receipt_date)
        receipt.pickupAddress.load(receipt_ride_pickup_address)
        receipt.chargedPrice.load(receipt_charged_price_text)
        receipt.paymentMethod.load(receipt_payment_method_text)
        receipt.charges.loadOrHide(receipt_payment_charges_recycler)
        // When there is no promotion, the lambda hides the whole promotion container, not only its
        // text.
        receipt.promotion.loadOrElse(receipt_promotion_text) { receipt_promotion_container.gone() }
        receipt.driverPhoto.load(receipt_driver_photo)
        receipt.driverName.load(receipt_driver_name)
        receipt.driverCar.load(receipt_driver_car)
        receipt.driverPhone.load(receipt_driver_phone)
        receipt.destinationAddress.safeLoad(receipt_ride_destination_address)
        receipt.rating.safeLoad(receipt_rating_view)
        receipt.priceWarning.loadOrHide(receipt_price_warning_text)
    }

    override fun onSendButtonClicked(rate: Float, comment: String) {
        presenter.rateRide(args.rideId, rate, comment, rateReason, args.showRating)
    }

    override fun onStarsChanged(rate: Float) {
        // Matches exact float values. One star shows a toast saying a comment is required, and
        // five stars reset the reason to an empty string. Any other value leaves rateReason alone,
        // so a reason picked at 3 stars survives a change to 4.
        when (rate) {
            1f -> displayMessage(R.string.rating_comment_required)
            5f -> rateReason = ""
        }
    }

    override fun onReasonRatingSelected(item: String) {
        rateReason = item
    }

    override fun trackRating(rate: Int, rate_reason: Boolean, rideId: String) {
        easyTracker.send(GetFareEstimate(rate, rate_reason, rideId))
    }

    /**
     * Locks the view after setting the stars, so the rider cannot change a rating the presenter
     * has reported.
     */
    override fun setRating(rating: Int, rideRated: Boolean) {
        receipt_rating_view.run {
            setRating(rating)
            lockRating()
        }
    }

    override fun close() {
        finish()
    }

    override fun displayMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }
}
