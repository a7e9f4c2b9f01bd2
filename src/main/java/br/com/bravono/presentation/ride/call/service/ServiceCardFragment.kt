/*
 * Shows one ride service as a card. onCreate reads a Service from the fragment's arguments, and
 * onCreateView binds the card_service views with ButterKnife. It then fills them through
 * setService, or blanks them through setEmptyService when no Service was passed. The fare-estimate
 * and surge helpers switch the visibility of views that overlap, so the order of calls inside
 * setService decides what stays visible. A card tap goes to the host through OnClickCardCallback,
 * which onAttach requires, while the formula button sends a tracking event and opens the formula
 * detail screen.
 */
package br.com.bravono.presentation.ride.call.service

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.domain.helpers.formatFare
import br.com.bravono.domain.helpers.getIconResource
import br.com.bravono.domain.helpers.isValid
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.ride.model.ServiceIllustrativeCostType
import br.com.bravono.extension.hasText
import br.com.bravono.presentation.home.Injector
import br.com.bravono.presentation.tracking.event.FormulaDetailClickedEvent
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.squareup.picasso.Picasso
import com.zebstudios.yaxi.R

class ServiceCardFragment : Fragment() {

    @BindView(R.id.card_fare_estimate_layout) lateinit var fareEstimateLayout: View
    @BindView(R.id.card_formula_detail_button) lateinit var formulaDetailButton: ImageButton
    @BindView(R.id.service_card_main) lateinit var serviceCard: CardView
    @BindView(R.id.card_eta) lateinit var serviceEtaView: TextView
    @BindView(R.id.card_fare_estimate_label) lateinit var serviceFareEstimateLabel: TextView
    @BindView(R.id.card_fare_estimate) lateinit var serviceFareEstimateView: TextView
    @BindView(R.id.card_icon) lateinit var serviceIcon: ImageView
    @BindView(R.id.card_illustrative_cost) lateinit var serviceIllustrativeCostView: TextView
    @BindView(R.id.card_name) lateinit var serviceNameView: TextView
    @BindView(R.id.card_surge_price_label) lateinit var surgePriceText: TextView

    /**
     * lazy caches its first result, so if context is null on first use the tracker stays null for
     * the life of this fragment and later events are silently skipped.
     */
    private val easyTracker by lazy { this.context?.let { Injector.provideEasyTracker(it) } }

    private var listener: ServiceCardAdapter.OnClickCardCallback? = null
    private var service: Service? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that does not implement the callback fails here with IllegalStateException at
        // attach time, not later on the first tap.
        try {
            listener = context as ServiceCardAdapter.OnClickCardCallback
        } catch (clsException: ClassCastException) {
            throw IllegalStateException("The activity must implement the ServiceCardAdapter.OnClickCardCallback interface")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            service = it.getParcelable(ARG_SERVICE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.card_service, container, false)
        ButterKnife.bind(this, v)

        // This must run after ButterKnife.bind, because both branches write to the bound lateinit
        // views.
        service?.let {
            setService(it)
        } ?: setEmptyService()

        return v
    }

    private fun setService(service: Service) {
        // The card is clickable if the service is available or carries promotion text. For
        // example, an unavailable service with a promotion id can still be tapped.
        serviceCard.isClickable = service.isAvailable || service.promotionId.hasText()
        serviceNameView.text = service.name
        service.illustrativeCostType?.let { setupServiceTypeIllustrativeCost(it) }

        setupFareEstimate(service)

        setupETA(service)

        showSurgePriceIfExist(service)

        // A blank URL falls back to the bundled drawable from getIconResource. Otherwise Picasso
        // loads the remote icon and rotates it by DEGREES (90).
        if (service.iconUrl.isNullOrBlank()) {
            activity?.let{
                serviceIcon.setImageDrawable(ContextCompat.getDrawable(it, service.getIconResource()))
            }
        } else {
            Picasso.with(activity)
                    .load(service.iconUrl)
                    .rotate(DEGREES)
                    .into(serviceIcon)
        }
    }

    private fun setEmptyService() {
        hideFareEstimate()
        hideSurgePrice()
        serviceCard.isClickable = false
    }

    private fun setupETA(service: Service) {
        // The ETA view is only made visible for a non-blank eta. Otherwise its visibility is left
        // as the layout set it.
        service.eta?.takeIf { it.isNotBlank() }?.run {
            serviceEtaView.visibility = View.VISIBLE

            serviceEtaView.text = getString(R.string.until_you, service.eta)
        }
    }

    private fun setupFareEstimate(service: Service) {
        if (service.fareEstimate.isValid()) {
            showFareEstimate(service)
        } else {
            hideFareEstimate()
        }
    }

    private fun showSurgePriceIfExist(service: Service) {
        // The check is strictly greater than 1.0, so a multiplier of exactly 1.0 hides the surge
        // label and 1.5 shows it.
        if (service.surgeMultiplier > 1.0) {
            showSurgePrice()
        } else {
            hideSurgePrice()
        }
    }

    private fun showSurgePrice() {
        surgePriceText.visibility = View.VISIBLE
        serviceFareEstimateLabel.visibility = View.GONE
    }

    private fun hideSurgePrice() {
        // setEmptyService also calls this, so the guard skips the view writes when the fragment is
        // not added. It reads the service field, so for an empty card the fixed-price check finds
        // null and leaves the label visible.
        if (isAdded) {
            surgePriceText.visibility = View.GONE
            serviceFareEstimateLabel.visibility = View.VISIBLE
            // A fixed-price estimate hides the estimate label even when there is no surge.
            if (service?.fareEstimate != null && service?.fareEstimate!!.isFixedPrice) {
                serviceFareEstimateLabel.visibility = View.GONE
            }
        }
    }

    private fun showFareEstimate(service: Service) {
        // This runs after setupServiceTypeIllustrativeCost in setService, so hiding the
        // illustrative cost here overrides it whenever a valid fare estimate exists.
        val currentArea = AreaService.currentArea
        serviceFareEstimateView.text = service.fareEstimate?.formatFare(currentArea)
        serviceIllustrativeCostView.visibility = View.GONE
        fareEstimateLayout.visibility = View.VISIBLE
        formulaDetailButton.visibility = View.GONE
        // The formula button is shown only when the estimate has a non-empty formulaDetailUrl,
        // which navigateToFormulaDetail relies on.
        if (service.fareEstimate?.formulaDetailUrl?.hasText() == true) {
            formulaDetailButton.visibility = View.VISIBLE
        }
    }

    private fun hideFareEstimate() {
        // With no valid estimate, the illustrative cost view takes the estimate's place.
        serviceIllustrativeCostView.visibility = View.VISIBLE
        fareEstimateLayout.visibility = View.GONE
        formulaDetailButton.visibility = View.GONE
    }

    private fun setupServiceTypeIllustrativeCost(illustrativeCost: ServiceIllustrativeCostType) {
        // The span needs the activity. If the fragment is detached, the text is not set and the
        // view keeps its earlier state.
        activity?.let {
            serviceIllustrativeCostView.text = IllustrativeCostSpan(it, illustrativeCost)
            serviceIllustrativeCostView.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.service_card_main)
    internal fun onCardClick(@Suppress("UNUSED_PARAMETER") view: View) {
        service?.let {
            listener?.onCardClick(it)
        }
    }

    @OnClick(R.id.card_formula_detail_button)
    internal fun onFormulaDetailClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The event is sent before the null check, so it is recorded even when no service is set.
        easyTracker?.send(FormulaDetailClickedEvent())
        service?.let {
            navigateToFormulaDetail(it)
        }
    }

    private fun navigateToFormulaDetail(service: Service) {
        activity?.let {
            FormulaDetailActivityArgs(service).start(it)
        }
    }

    companion object {

        private const val ARG_SERVICE = "service"
        private const val DEGREES = 90f

        @JvmStatic
        fun newInstance(service: Service): ServiceCardFragment {
            val fragment = ServiceCardFragment()
            val args = Bundle()
            args.putParcelable(ARG_SERVICE, service)
            fragment.arguments = args
            return fragment
        }
    }
}
