/*
 * Shows a list of ride cancellation reasons, lets the user confirm one, and then moves on to
 * another screen. onCreate restores the reasons from saved state or asks the presenter to load
 * them. The presenter hands them back through showCancellationReasons, which fills the adapter and
 * keeps the list for saving. The confirm button sends the selected reason and the back key sends
 * null. backToConfirmAddress and backToHome each start the next screen and finish this one.
 */
package br.com.bravono.presentation.ride.request.cancel

import android.os.Bundle
import android.widget.ListView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import br.com.bravono.domain.ride.model.CancellationReason
import br.com.bravono.domain.ride.model.Request
import br.com.bravono.infrastructure.service.analytics.AnalyticsLogger
import br.com.bravono.presentation.address.category.wrapToSelectableAddress
import br.com.bravono.presentation.home.HomeActivityArgs
import br.com.bravono.presentation.ride.request.cancel.presenter.CancelReasonPresenter
import br.com.bravono.presentation.ride.call.confirmation.RideConfirmationNavigator
import br.com.bravono.presentation.shared.activity.BaseActivity
import com.zebstudios.yaxi.R

class CancelReasonActivity : BaseActivity(), CancelReasonContract.View {

    @BindView(R.id.lv_reasons)
    lateinit var reasonsListView: ListView

    private lateinit var reasonAdapter: CancelReasonAdapter

    /**
     * Created on first access, so the interactor and presenter exist only once reasons must be
     * loaded or a reason sent.
     */
    private val presenter: CancelReasonContract.Presenter by lazy {
        CancelReasonPresenter(view = this, interactor = CancelReasonInteractor())
    }

    /**
     * Kept alongside the adapter's list so onSaveInstanceState can store it; it is always assigned
     * in onCreate before any use.
     */
    private lateinit var cancelReasons: List<CancellationReason>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_reason)
        ButterKnife.bind(this)
        // Must run before showCancellationReasons, which writes into reasonAdapter.
        setupReasonAdapter()

        // An empty restored list is treated like having no saved state, so the reasons are loaded
        // again.
        cancelReasons = savedInstanceState?.getParcelableArrayList(CANCEL_REASONS) ?: ArrayList()
        if (cancelReasons.isNotEmpty()) {
            showCancellationReasons(cancelReasons)
        } else {
            presenter.loadReasons()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Copied into an ArrayList because putParcelableArrayList accepts only that type.
        outState?.putParcelableArrayList(CANCEL_REASONS, ArrayList(cancelReasons))
        super.onSaveInstanceState(outState)
    }

    override fun getScreenName() = "Survey/Cancelation"

    private fun setupReasonAdapter() {
        val emptyList = ArrayList<CancellationReason>()
        reasonAdapter = CancelReasonAdapter(context = this, reasons = emptyList)

        reasonsListView.adapter = reasonAdapter
    }

    override fun showCancellationReasons(reasons: List<CancellationReason>) {
        cancelReasons = reasons
        reasonAdapter.setReasons(reasons)
    }

    @OnClick(R.id.btn_confirm)
    internal fun sendCancelReason() {
        val reason = reasonAdapter.getSelectedOption()
        if (reason != null) {
            presenter.sendCancelReason(reason)
        } else {
            Toast.makeText(applicationContext, R.string.survey_not_selected_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * super is not called, so this does not finish the screen; leaving is left to the presenter's
     * callbacks.
     */
    override fun onBackPressed() {
        presenter.sendCancelReason(null)
    }

    /**
     * Rebuilds the ride confirmation screen from the request. The destination is passed only when
     * hasValidDestination holds, otherwise null. A null service is logged but does not stop
     * navigation.
     */
    override fun backToConfirmAddress(request: Request) {
        val address = request.pickupAddress.wrapToSelectableAddress()
        val destination = if (request.hasValidDestination()) {
            request.destinationAddress.wrapToSelectableAddress()
        } else {
            null
        }

        if (request.service == null) {
            AnalyticsLogger.getInstance().logNullService(getScreenName())
        }

        val position = request.pinLocation
        val addressType = address
        val destinationAddress = destination
        val service = request.service
        // Sets the flag on the same service object that the navigator receives.
        service?.isHighlighted = true
        val surgeMultiplierId = request.surgeMultiplierId
        val driver = request.driver

        RideConfirmationNavigator(
            position = position,
            pickupAddress = addressType,
            destinationAddress = destinationAddress,
            service = service,
            surgeMultiplierId = surgeMultiplierId,
            driver = driver,
            preScheduled = true
        ).start(this)

        // Finishing keeps this screen off the back stack.
        finish()
    }

    override fun backToHome() {
        HomeActivityArgs()
                .start(this)

        finish()
    }

    companion object {

        private const val CANCEL_REASONS = "cancel_reasons"
    }
}
