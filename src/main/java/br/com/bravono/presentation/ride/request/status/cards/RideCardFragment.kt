/*
 * Shows the current ride's addresses, service with fare estimate, and payment details, and hosts
 * the panic button. The presenter is created in onCreate and started once the view exists, and it
 * pushes the ride through renderRideInfo, which fans out into the service, payment, card and trip
 * renderers. A panic press opens a confirm dialog. A positive answer reads the last tracked
 * location and, if there is one, disables the button and passes the location to the presenter. The
 * button's enabled state is kept in isPanicButtonEnabled across recreation.
 */
package br.com.bravono.presentation.ride.request.status.cards

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.domain.helpers.formatFare
import br.com.bravono.domain.helpers.getIconResource
import br.com.bravono.domain.ride.model.CreditCard
import br.com.bravono.domain.ride.model.Payment
import br.com.bravono.domain.ride.model.PaymentMethodType
import br.com.bravono.domain.ride.model.Ride2
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.ride.model.Trip
import br.com.bravono.infrastructure.network.endpoint.customer.SafeRideEndpoint
import br.com.bravono.infrastructure.service.analytics.FavoriteAddressAnalytics
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import br.com.bravono.presentation.extensions.getFlagDrawable
import br.com.bravono.presentation.shared.fragment.BaseFragment
import br.com.bravono.presentation.shared.dialogs.BaseDialog
import br.com.bravono.presentation.shared.dialogs.ConfirmDialogFragment
import br.com.bravono.presentation.shared.dialogs.DialogFactory
import br.com.bravono.presentation.shared.dialogs.MessageDialogFragment
import br.com.bravono.presentation.shared.widgets.view.EasyTextView
import br.com.bravono.presentation.ride.request.status.cards.presenter.RideCardPresenter
import com.squareup.picasso.Picasso
import com.zebstudios.yaxi.R
import java.util.Locale

/**
 * Card de mostrar a solicitacao do usuario e as informacoes da corrida
 */

class RideCardFragment : BaseFragment(), RideCardContract.View, BaseDialog.DialogActionListener {

    /**
     * Null until onCreate, so the ?. calls before then do nothing.
     */
    private var presenter: RideCardContract.Presenter? = null
    /**
     * Cleared on a confirmed panic with a known location, set again on a negative answer, saved
     * under STATE_PANIC_BUTTON.
     */
    private var isPanicButtonEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            isPanicButtonEnabled = it.getBoolean(STATE_PANIC_BUTTON)
        }

        // Created once per fragment instance, while init and destroy run with each view, so a
        // recreated view restarts the same presenter.
        presenter = RideCardPresenter(this, RideCardInteractor(SafeRideEndpoint()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ride_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Started after inflation because the render methods dereference view!!.
        presenter?.init()

        view.findViewById<TextView>(R.id.panic_button)
                .setOnClickListener {
                    showPanicDialog()
                }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PANIC_BUTTON, isPanicButtonEnabled)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun renderRideInfo(ride: Ride2?) {
        ride?.let(::renderRideDetails)
    }

    private fun renderRideDetails(ride: Ride2) {
        // Every view!! assumes a live view; calling between onDestroyView and the next
        // onCreateView throws.
        view!!.findViewById<EasyTextView>(R.id.tv_ride_from_address).text = ride.request.pickupAddress.getDisplayAddress()

        if (ride.request.hasValidDestination()) {
            view!!.findViewById<EasyTextView>(R.id.tv_ride_to_address).text = ride.request.destinationAddress.getDisplayAddress()
        }

        ride.request.payment?.let(::renderPayment)
        ride.request.service?.let(::renderService)

        // The trip is rendered only while the ride is in progress.
        ride.trip?.let { trip ->
            if (ride.isInRide) {
                renderTrip(trip)
            }
        }
    }

    private fun renderTrip(trip: Trip) {
        // The button is made visible only for a non-empty pin; a null or empty pin never hides it.
        trip.pin?.let {
            if (it.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.panic_button).visibility = View.VISIBLE
            }
        }

        updatePanicButtonState(isPanicButtonEnabled)
    }

    private fun renderService(service: Service) {
        activity?.let {
            // An empty or null iconUrl falls back to a bundled drawable; a URL is loaded remotely
            // and rotated DEGREES_TO_ROTATE degrees.
            if (service.iconUrl.isNullOrEmpty()) {
                view!!.findViewById<ImageView>(R.id.iv_service_icon)
                        .setImageDrawable(ContextCompat.getDrawable(it, service.getIconResource()))
            } else {
                Picasso.with(it)
                        .load(service.iconUrl)
                        .rotate(DEGREES_TO_ROTATE)
                        .into(view!!.findViewById<ImageView>(R.id.iv_service_icon))
            }
        }

        view!!.findViewById<TextView>(R.id.tv_service).text = service.name

        // Both fare views start hidden; only the estimate is shown again below, and the label
        // stays gone.
        view!!.findViewById<TextView>(R.id.tv_fare_estimate).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_fare_estimate_label).visibility = View.GONE

        service.fareEstimate?.let {
            // A zero or negative amount keeps the estimate hidden; a positive one is formatted
            // with AreaService's current area.
            if (it.amount > 0) {
                val area = AreaService.currentArea

                view!!.findViewById<TextView>(R.id.tv_fare_estimate).text = formatFare(it, area)
                view!!.findViewById<TextView>(R.id.tv_fare_estimate).visibility = View.VISIBLE
            }
        }
    }

    private fun renderPayment(payment: Payment) {
        // Reset first so a repeat render does not keep an icon or warning from an earlier payment.
        view!!.findViewById<ImageView>(R.id.iv_credit_card_icon).visibility = View.GONE
        view!!.findViewById<EasyTextView>(R.id.tv_simulate_transaction_warning).visibility = View.GONE

        // renderCreditCard later overwrites this text for regular payments that have a card.
        payment.paymentMethod?.name?.let { cardNumber->
            view!!.findViewById<EasyTextView>(R.id.tv_credit_card_number).text =  cardNumber
        }

        // The voucher code is upper-cased, e.g. promo10 shows as PROMO10.
        if (payment.hasValidVoucher()) {
            view!!.findViewById<EasyTextView>(R.id.tv_credit_card_number).visibility = View.VISIBLE
            view!!.findViewById<EasyTextView>(R.id.tv_voucher_code).text = payment.voucher.code.toUpperCase()
        }

        // A null payment method matches no type, so no warning or card is shown.
        if (payment.paymentMethod?.type == PaymentMethodType.REGULAR) {
            view!!.findViewById<EasyTextView>(R.id.tv_simulate_transaction_warning).visibility = View.VISIBLE
            payment.creditCard?.let(::renderCreditCard)
        }
    }

    private fun renderCreditCard(creditCard: CreditCard) {
        // INVISIBLE rather than GONE keeps the icon's space when no flag drawable exists.
        view!!.findViewById<ImageView>(R.id.iv_credit_card_icon).visibility = View.INVISIBLE

        val drawableId = creditCard.getFlagDrawable()
        if (drawableId > 0) {
            view!!.findViewById<ImageView>(R.id.iv_credit_card_icon).setImageResource(drawableId)
            view!!.findViewById<ImageView>(R.id.iv_credit_card_icon).visibility = View.VISIBLE
        }

        // With lastFour 4321 this shows **** 4321.
        view!!.findViewById<EasyTextView>(R.id.tv_credit_card_number).text = String.format(Locale.getDefault(), "**** %s", creditCard.lastFour)
    }

    private fun showPanicDialog() {
        FavoriteAddressAnalytics.trackPanicDialogOpened()
        activity?.let {
            val dialog = DialogFactory.createConfirmDialog(getText(R.string.panic_dialog_title),
                    getText(R.string.panic_dialog_message),
                    getText(R.string.yes_i_am),
                    getText(R.string.no))

            // commitAllowingStateLoss permits the commit after state is saved, at the cost of the
            // dialog possibly being dropped on restore.
            childFragmentManager
                    .beginTransaction()
                    .add(dialog, ConfirmDialogFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Without a last position the error dialog is shown and the flag stays set; otherwise the
     * button is disabled before the presenter gets the location.
     */
    fun onPositiveButtonClick() {
        val location = LocationTrackingService.getLastPosition()

        FavoriteAddressAnalytics.trackPanicConfirmed()
        if (location == null) {
            showErrorOnRequestHelp()
            return
        }
        isPanicButtonEnabled = false
        updatePanicButtonState(isPanicButtonEnabled)
        location?.let { presenter?.panicButtonPressed(it) }
    }

    /**
     * Only resets the flag; the button's look is not refreshed here.
     */
    fun onConfirmNegativeClick() {
        isPanicButtonEnabled = true
    }

    /**
     * requestCode is ignored, so any positive answer reported to this listener counts as a panic
     * confirmation.
     */
    override fun onPositiveClick(requestCode: Int) = onPositiveButtonClick()

    override fun onNegativeClick(requestCode: Int) = onConfirmNegativeClick()

    fun showCard() {
        view?.visibility = View.VISIBLE
    }

    fun hideCard() {
        view?.visibility = View.GONE
    }

    override fun enablePanicButton() {
        updatePanicButtonState(true)
    }

    override fun showSuccessRequest() {
        activity?.let {
            val dialog = DialogFactory.createMessageDialog(getText(R.string.panic_button_disabled),
                    getText(R.string.safe_dialog_message))

            it.supportFragmentManager
                    .beginTransaction()
                    .add(dialog, MessageDialogFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
    }

    override fun showErrorOnRequestHelp() {
        activity?.let {
            val dialog = DialogFactory.createMessageDialog(getText(R.string.call_taxi_connection_issue),
                    getText(R.string.call_taxi_connection_error))

            it.supportFragmentManager
                    .beginTransaction()
                    .add(dialog, MessageDialogFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
    }

    private fun updatePanicButtonState(isEnabled: Boolean) {
        // Without a context the colours cannot be resolved, so nothing changes.
        val ctx = context ?: return

        // Disabled styling is applied first and overwritten when enabled: false leaves
        // panic_button_disabled in green and unclickable, true ends with panic_button in red_2.
        view!!.findViewById<TextView>(R.id.panic_button).setText(R.string.panic_button_disabled)
        view!!.findViewById<TextView>(R.id.panic_button).setTextColor(ContextCompat.getColor(ctx, R.color.green))
        view!!.findViewById<TextView>(R.id.panic_button).isClickable = isEnabled
        view!!.findViewById<TextView>(R.id.panic_button).isFocusable = isEnabled

        if (isEnabled) {
            view!!.findViewById<TextView>(R.id.panic_button).setText(R.string.panic_button)
            view!!.findViewById<TextView>(R.id.panic_button).setTextColor(ContextCompat.getColor(ctx, R.color.red_2))
        }
    }

    companion object {
        const val TAG = "RideCardFragment"
        /**
         * Bundle key for isPanicButtonEnabled.
         */
        private const val STATE_PANIC_BUTTON = "panic_button"
        private const val DEGREES_TO_ROTATE = 90f
    }
}
