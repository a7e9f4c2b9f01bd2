/*
 * Holds the service list, the selected service id, the pickup and destination, and the surge id,
 * and restores all of them in onCreate from what onSaveInstanceState stored. init fills that state
 * from the confirmation intent. onViewCreated then attaches the presenter and hands it the
 * services, and setServices and updateFilter pass later changes on to it once a view exists.
 * updateMapZoom asks the ride gateway for the area around a point, and its answers arrive through
 * the DriverAroundCallback methods, which update the state and notify the activity. The activity
 * gets each callback through whichever of FilterListener or ServiceFilterListener it implements.
 */
package br.com.bravono.presentation.ride.call.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.bravono.domain.event.ServicesLoadedEvent
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.ride.model.Driver
import br.com.bravono.domain.ride.model.Request
import br.com.bravono.domain.ride.model.RideGateway
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints
import br.com.bravono.infrastructure.repository.RideRepositoryImpl
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.ride.call.confirmation.RideConfirmationNavigator
import br.com.bravono.presentation.shared.fragment.BaseFragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zebstudios.yaxi.R
import de.greenrobot.event.EventBus
import me.crosswall.lib.coverflow.core.PagerContainer
import javax.inject.Inject

/**
 * The pager of service cards (one [ServiceCardFragment] per service of the area) shown on the home
 * map and on the ride confirmation. It loads the services and the drivers around the map's centre,
 * keeps the fare estimates of the cards up to date with the pickup and destination, and tells its
 * activity which service is selected.
 */
class ServiceFilterViewPagerFragment : BaseFragment(), Injectable, ServiceCardContract.View,
        RideGateway.DriverAroundCallback {

    /** Home side: services and drivers around the map's centre. */
    interface FilterListener {
        fun onServiceCardsReady()
        fun onServicesChanged(services: List<Service>)
        fun onRefreshRequested()
        fun onDriversUpdated(drivers: List<@JvmSuppressWildcards Driver>, serviceTypeId: String)
        fun onServiceFiltered(serviceSelected: Service)
        fun onFilterTextChanged(filterText: String?)
        fun onRefreshFinished()
    }

    /** Ride confirmation side: the service the user picks among the cards. */
    interface ServiceFilterListener {
        fun onServiceSelected(service: Service)
        fun trackEvent()
        fun onServicesLoaded(services: List<Service>)
        fun onDriversUpdated(drivers: List<@JvmSuppressWildcards Driver>, geohash: String)
    }

    @Inject
    lateinit var presenter: ServiceCardContract.Presenter

    lateinit var pagerContainer: PagerContainer
    lateinit var cardViewPager: ViewPager

    /**
     * Built lazily, so the gateway is only created on the first updateMapZoom call.
     */
    private val rideGateway: RideGateway by lazy { RideRepositoryImpl(RideEndpoints()) }

    private var filterListener: FilterListener? = null
    private var serviceFilterListener: ServiceFilterListener? = null
    private var unbinder: Unbinder? = null

    /**
     * This is the fragment's own copy of the service list, and the pager's page positions index
     * into it.
     */
    private var services: MutableList<Service> = mutableListOf()
    private var drivers: List<Driver> = emptyList()
    private var pickup: Address? = null
    private var destination: Address? = null
    private var surgeMultiplierId: String? = null
    /**
     * Remembers the selection while no pager exists. Once the view is up, the pager's current page
     * takes precedence (see getSelectedService).
     */
    private var selectedServiceId: String? = null
    private var filter = false

    /**
     * Requiring both isAdded and a view guards every access to cardViewPager and every presenter
     * call that needs the view.
     */
    override val isViewAdded: Boolean
        get() = isAdded && view != null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The safe casts let the host activity implement either listener, both, or neither. A
        // listener it lacks stays null, and its callbacks are skipped.
        filterListener = context as? FilterListener
        serviceFilterListener = context as? ServiceFilterListener
    }

    override fun onDetach() {
        // Cleared here so that late gateway answers cannot reach an activity the fragment has
        // left.
        filterListener = null
        serviceFilterListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The saved list replaces the current one only when it was present in the bundle.
            it.getParcelableArrayList<Service>(KEY_SERVICES)?.let { saved -> services = saved.toMutableList() }
            pickup = it.getParcelable(KEY_PICKUP)
            destination = it.getParcelable(KEY_DESTINATION)
            surgeMultiplierId = it.getString(KEY_SURGE_MULTIPLIER_ID)
            selectedServiceId = it.getString(KEY_SELECTED_SERVICE)
            filter = it.getBoolean(KEY_FILTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_service_filter_view_pager, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        cardViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onCardSelected(position)
            }
        })
        presenter.onViewCreated(services)
        // The activity hears about the services here only on a first creation, not when the
        // fragment is rebuilt from saved state.
        if (savedInstanceState == null) {
            serviceFilterListener?.onServicesLoaded(services)
        }
        // When a pickup is already known, for example after init or a restore, the fare estimates
        // are requested again.
        pickup?.let { updateFilter(it, destination) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_SERVICES, ArrayList(services))
        outState.putParcelable(KEY_PICKUP, pickup)
        outState.putParcelable(KEY_DESTINATION, destination)
        outState.putString(KEY_SURGE_MULTIPLIER_ID, surgeMultiplierId)
        // This stores the service of the page currently shown, which can differ from the last id
        // passed to selectService.
        outState.putString(KEY_SELECTED_SERVICE, getSelectedServiceId())
        outState.putBoolean(KEY_FILTER, filter)
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter is lateinit and may never have been injected, so the check avoids the
        // exception Kotlin throws on reading an uninitialized lateinit.
        if (this::presenter.isInitialized) {
            presenter.destroy()
        }
        super.onDestroy()
    }

    /**
     * Takes the services, the selected one and the surge of the ride being confirmed from the
     * intent of the confirmation screen. With [filter] set, only the selected service is offered.
     */
    fun init(intent: Intent, filter: Boolean) {
        // The selected service comes from the navigator's args first and falls back to the
        // request's. The surge id works the other way round, taking the request's first. init only
        // stores this state: the presenter receives it on the next onViewCreated, setServices or
        // updateFilter.
        val args = RideConfirmationNavigator.fromIntent(intent)
        val request: Request? = intent.getParcelableExtra(EXTRA_RIDE_REQUEST)
        val selected = args.service ?: request?.service
        this.filter = filter
        surgeMultiplierId = request?.surgeMultiplierId ?: args.surgeMultiplierId
        selectedServiceId = selected?.id
        // For example, with args.services [A, B] and B selected, filter=true leaves [B] and
        // filter=false keeps [A, B]. With no args services at all, the list is [B], or empty if no
        // service was selected.
        services = if (filter || args.services.isNullOrEmpty()) {
            listOfNotNull(selected).toMutableList()
        } else {
            args.services!!.toMutableList()
        }
        pickup = args.pickupAddress.address
        destination = args.destinationAddress?.address
    }

    fun getServices(): List<Service> = services

    fun getSelectedService(): Service? {
        // When no service has the remembered id, indexOf gives -1 and getOrNull returns null.
        val position = if (isViewAdded) cardViewPager.currentItem else indexOf(selectedServiceId)
        return services.getOrNull(position)
    }

    /**
     * Falls back to the stored id when that id isn't in the list, so a selection made before the
     * services arrive is not lost.
     */
    fun getSelectedServiceId(): String? = getSelectedService()?.id ?: selectedServiceId

    fun setServices(services: List<Service>) {
        // The check is by identity: the fragment's own list passed back in is kept as it is, while
        // any other list is copied so the caller's list is never shared.
        if (services !== this.services) {
            this.services = services.toMutableList()
        }
        if (isViewAdded) {
            presenter.onViewCreated(this.services)
        }
    }

    /** Asks the fares of the services for the trip from [pickup] to [destination]. */
    fun updateFilter(pickup: Address, destination: Address?) {
        this.pickup = pickup
        this.destination = destination
        if (isViewAdded) {
            // The current surge id goes with every estimate request. Without a view, only the
            // addresses are stored until the next call.
            presenter.updateFareEstimates(services, pickup, destination, surgeMultiplierId)
        }
    }

    fun updateAddresses(pickup: Address, destination: Address?) {
        updateFilter(pickup, destination)
    }

    /** Looks for the services and drivers within [radius] km of [position]. */
    fun updateMapZoom(position: Position, radius: Float) {
        // The fragment itself is the callback, so the answers come back in onReason,
        // onServicesReceived, onDriversAroundReceived and onForbidden.
        rideGateway.getDriversAround(position.latitude, position.longitude, radius, this)
    }

    fun updateServiceList() {
        if (isViewAdded) {
            setupServiceViewPager(services)
        }
    }

    fun selectService(service: Service) {
        selectedServiceId = service.id
        val position = indexOf(service.id)
        // An unknown id (-1), or the page already shown, leaves the pager unchanged.
        if (isViewAdded && position >= 0 && position != cardViewPager.currentItem) {
            cardViewPager.currentItem = position
        }
    }

    override fun setupServiceViewPager(serviceFilters: List<Service>) {
        // Read before the new adapter is set, while currentItem still points at the page shown
        // until now.
        val selectedId = getSelectedServiceId()
        cardViewPager.adapter = ServiceCardAdapter(serviceFilters, childFragmentManager)
        cardViewPager.offscreenPageLimit = OFFSCREEN_PAGES
        val position = indexOf(selectedId)
        // An index of 0 or -1 leaves the pager on its first page. For example, a selected id at
        // index 2 moves the pager to the third card.
        if (position > 0) {
            cardViewPager.currentItem = position
        }
        filterListener?.onServiceCardsReady()
    }

    private fun onCardSelected(position: Int) {
        // A position outside the list is ignored.
        val service = services.getOrNull(position) ?: return
        selectedServiceId = service.id
        serviceFilterListener?.trackEvent()
        serviceFilterListener?.onServiceSelected(service)
        // The home side gets the last known drivers again, now tied to the newly selected service
        // id.
        filterListener?.onDriversUpdated(drivers, service.id)
    }

    /**
     * Returns -1 when no service in the list has the given id.
     */
    private fun indexOf(serviceId: String?): Int = services.indexOfFirst { it.id == serviceId }

    // Drivers around the map's centre

    override fun onReason(reason: String?) {
        // The value reported here is stored as the surge id that the next fare estimate request
        // sends.
        surgeMultiplierId = reason
    }

    override fun onServicesReceived(services: List<Service>, message: String?) {
        // The gateway can answer after the fragment has been removed, and then the answer is
        // dropped.
        if (!isAdded) {
            return
        }
        // Compared before setServices replaces the list. The list-change callbacks fire only when
        // the contents differ, while the event and the filter text are sent on every answer.
        val changed = services != this.services
        setServices(services)
        EventBus.getDefault().post(ServicesLoadedEvent(services))
        filterListener?.onFilterTextChanged(message)
        if (changed) {
            filterListener?.onServicesChanged(services)
            serviceFilterListener?.onServicesLoaded(services)
        }
        // New services need new fares, so estimates are requested again whenever a pickup is
        // known.
        pickup?.let { updateFilter(it, destination) }
    }

    override fun onDriversAroundReceived(drivers: List<Driver>) {
        if (!isAdded) {
            return
        }
        this.drivers = drivers
        // An empty string stands in for the service id when none is selected, and for the geohash
        // when there is no pickup.
        filterListener?.onDriversUpdated(drivers, getSelectedServiceId().orEmpty())
        serviceFilterListener?.onDriversUpdated(drivers, pickup?.geohash.orEmpty())
        filterListener?.onRefreshFinished()
    }

    override fun onNotesReceived(notes: List<String>) {
    }

    /**
     * A forbidden answer asks the home side to refresh. The confirmation side gets no callback.
     */
    override fun onForbidden() {
        filterListener?.onRefreshRequested()
    }

    companion object {
        /**
         * The key under which init looks for an optional ride Request in the confirmation intent.
         */
        private const val EXTRA_RIDE_REQUEST = "br.com.bravono.extra.RIDE_REQUEST"
        private const val KEY_SERVICES = "services"
        private const val KEY_PICKUP = "pickup"
        private const val KEY_DESTINATION = "destination"
        private const val KEY_SURGE_MULTIPLIER_ID = "surge_multiplier_id"
        private const val KEY_SELECTED_SERVICE = "selected_service"
        private const val KEY_FILTER = "filter"
        /**
         * Keeps two cards on each side of the current one alive.
         */
        private const val OFFSCREEN_PAGES = 2
    }
}
