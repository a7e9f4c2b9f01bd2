package br.com.bravono.presentation.home

import android.location.Location
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.ride.model.Month
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.usecases.AppPermissions
import br.com.bravono.domain.usecases.CreateSession
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.domain.usecases.GetFavoriteAddresses
import br.com.bravono.domain.usecases.GetPersonalInvitation
import br.com.bravono.domain.usecases.GetRides
import br.com.bravono.domain.usecases.LoadNotifications
import br.com.bravono.domain.usecases.SavePersonalInvitation
import br.com.bravono.extension.isValid
import br.com.bravono.infrastructure.entity.PersonalInvitationEntity
import br.com.bravono.infrastructure.repository.DeviceIdentifiers
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import br.com.bravono.models.Customer
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import br.com.bravono.presentation.personalinvitation.PersonalInvitationViewData
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.Single
import retrofit2.HttpException
import java.util.Calendar

/**
 * A favorite or recent-ride marker this close (in meters) to the user's position on the first
 * open is taken as the pickup.
 */
private const val MAX_MARKER_DISTANCE = 150f

private const val HTTP_UNAUTHORIZED = 401
private const val HTTP_FORBIDDEN = 403

/**
 * The home screen's presenter. For a logged-in customer it loads the favorite addresses (shown as
 * map markers), the notifications and the last ride, which the customer is asked to rate when it
 * has no rating yet; a session the server refuses is closed. It shows the onboarding on the first
 * use and the announcements afterwards, the personal invitation when it is due, the guaranteed
 * price tip while a service has a fixed price, and picks a favorite or recent place next to the
 * user as the pickup.
 */
class HomePresenter(
    schedulerProvider: SchedulerProvider,
    private val appPermissions: AppPermissions,
    private val preferenceRepository: PreferenceRepository,
    private val getRides: GetRides,
    private val getFavoriteAddresses: GetFavoriteAddresses,
    private val createSession: CreateSession,
    private val destroySession: DestroySession,
    private val loadNotifications: LoadNotifications,
    private val getPersonalInvitation: GetPersonalInvitation,
    private val savePersonalInvitation: SavePersonalInvitation
) : RxBasePresenter<HomeContract.HomeView>(schedulerProvider), HomeContract.HomePresenter {

    override var view: HomeContract.HomeView? = null

    private var customerLogged = false
    private var onboardingHandled = false
    private var services: List<Service> = emptyList()
    private var unratedRideId: String? = null
    private var ratingPrompted = false

    override fun attachView(view: BaseContract.View) {
        this.view = view as HomeContract.HomeView
    }

    /**
     * The screen opened with a logged-in customer.
     */
    override fun onStart() {
        customerLogged = true
        loadCustomerData()
    }

    /**
     * A customer logged in on the home screen: the session is created before the customer's data
     * is loaded.
     */
    override fun setCustomer(customer: Customer) {
        executeCompletable(createSession.execute(customer), {}, {
            customerLogged = true
            loadCustomerData()
        })
    }

    /**
     * The customer confirmed the sign-out: the session is closed and the screen goes back to the start.
     */
    override fun onSignOut() {
        closeSession()
    }

    override fun onRefresh() {
        if (customerLogged) {
            loadFavorites()
            loadCustomerNotifications()
        }
    }

    /**
     * The map is ready (or the screen is back from the address search): the favorites are shown
     * on it.
     */
    override fun onResume() {
        if (customerLogged) {
            loadFavorites()
        }
    }

    /**
     * The map is being moved: the tip about the pin's place goes away.
     */
    override fun onPause() {
        view?.hideRideDetails()
    }

    /**
     * The pin settled on a place: the guaranteed price tip is shown while a service has a fixed
     * price.
     */
    override fun onViewReady() {
        if (services.any { it.fareEstimate?.isFixedPrice == true }) {
            view?.showRideDetails()
        } else {
            view?.hideRideDetails()
        }
    }

    /**
     * The service cards are shown: the onboarding the first time, the announcements afterwards.
     */
    override fun onStop() {
        if (onboardingHandled) {
            return
        }

        onboardingHandled = true

        if (DeviceIdentifiers.isShowCaseFinished()) {
            view?.hideSearching()
        } else {
            view?.showSearching()
        }
    }

    override fun onShowCaseFinished() {
        DeviceIdentifiers.markShowCaseFinished()
        view?.hideSearching()
    }

    override fun onDestroy() {
        destroy()
    }

    /**
     * The screen is shown again (the activity resumed): the customer's last ride is checked.
     */
    override fun onBackPressed() {
        if (customerLogged) {
            checkLastRide()
        }
    }

    /**
     * The customer accepted to rate the last ride: its receipt is opened on the rating.
     */
    override fun onConfirmRide() {
        unratedRideId?.let {
            preferenceRepository.clearLastRide()
            view?.openRideRating(it)
        }
        unratedRideId = null
    }

    /**
     * The screen is going away: a rating not asked for yet is dropped.
     */
    override fun onCancelRide() {
        if (!ratingPrompted) {
            unratedRideId = null
        }
    }

    override fun onRetryLocation() {
        observeLocation()
    }

    override fun onLocationGranted() {
        observeLocation()
    }

    override fun requestCurrentLocation() {
        LocationTrackingService.getLastPosition()?.let { view?.showPosition(it) }
    }

    /**
     * Checks the location permissions; once they are granted the user's position is shown.
     */
    override fun observeLocation(): Single<Boolean> {
        val permissions = appPermissions.execute().cache()
        executeSingle(permissions, { granted ->
            if (granted) {
                requestCurrentLocation()
            }
        })
        return permissions
    }

    /**
     * The area was loaded at [id] (the current time): the personal invitation is shown when it is
     * due.
     */
    override fun onRideSelected(id: Long?) {
        val now = id ?: System.currentTimeMillis()
        executeMaybe(getPersonalInvitation.execute(now), object : io.reactivex.observers.DisposableMaybeObserver<PersonalInvitationEntity?>() {
            override fun onSuccess(invitation: PersonalInvitationEntity) {
                showPersonalInvitation(invitation, now)
            }

            override fun onError(e: Throwable) {
                // The invitation is not due (or there is none)
            }

            override fun onComplete() {
            }
        })
    }

    override fun setServices(services: List<Service>) {
        this.services = services.toList()
    }

    /**
     * On the first open, the marker (favorite or recent place) nearest to the user's [position],
     * if it is close enough, becomes the pickup; else the address of the position does.
     */
    override fun updateCarMarkers(driversMap: Map<String, LatLng>, carMarkers: List<Marker>, position: Position) {
        if (!position.isValid()) {
            return
        }

        carMarkers
            .map { marker -> Pair(marker, distanceTo(position, driversMap[marker.id] ?: marker.position)) }
            .filter { it.second <= MAX_MARKER_DISTANCE }
            .minByOrNull { it.second }
            ?.let { view?.showCarMarker(it.first) }
            ?: view?.showPosition(position)
    }

    private fun loadCustomerData() {
        loadFavorites()
        loadCustomerNotifications()
        checkLastRide()
    }

    private fun loadFavorites() {
        executeSingle(getFavoriteAddresses.execute(), { favorites ->
            view?.showFavoriteAddresses(favorites)
        })
    }

    private fun loadCustomerNotifications() {
        executeCompletable(loadNotifications.execute(), { error ->
            if (isSessionRefused(error)) {
                closeSession()
            }
        })
    }

    private fun checkLastRide() {
        if (ratingPrompted) {
            return
        }

        val calendar = Calendar.getInstance()
        val args = RidesArgs(Month.values()[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR))
        executeMaybe(getRides.execute(args), object : io.reactivex.observers.DisposableMaybeObserver<List<Ride>>() {
            override fun onSuccess(rides: List<Ride>) {
                val lastRide = rides.filter { it.createdAt != null }.maxByOrNull { it.createdAt } ?: return
                if (!ratingPrompted && isUnrated(lastRide)) {
                    ratingPrompted = true
                    unratedRideId = lastRide.rideId
                    view?.hideBanner()
                }
            }

            override fun onError(e: Throwable) {
                if (isSessionRefused(e)) {
                    closeSession()
                }
            }

            override fun onComplete() {
            }
        })
    }

    private fun isUnrated(ride: Ride) =
        ride.rideId != null && ride.driver != null && (ride.rating == null || ride.rating.stars == 0)

    private fun showPersonalInvitation(invitation: PersonalInvitationEntity, now: Long) {
        val viewData = PersonalInvitationViewData(
            id = invitation.id.orEmpty(),
            imageUrl = invitation.imageUrl,
            title = invitation.title,
            message = invitation.message,
            description = invitation.description,
            buttonText = invitation.buttonText,
            actionLink = invitation.actionLink.orEmpty(),
            endorsementType = invitation.endorsementType,
            isCloseable = invitation.closeable
        )
        view?.showPersonalInvitation(viewData)
        view?.hidePersonalInvitation(viewData)

        val shown = invitation.invitationData ?: PersonalInvitationEntity.InvitationData()
        shown.lastShownAt = now
        invitation.invitationData = shown
        executeCompletable(savePersonalInvitation.execute(invitation))
    }

    private fun isSessionRefused(error: Throwable) =
        error is HttpException && (error.code() == HTTP_UNAUTHORIZED || error.code() == HTTP_FORBIDDEN)

    private fun closeSession() {
        customerLogged = false
        executeCompletable(destroySession.execute(), { view?.setLoading(false) }, { view?.setLoading(false) })
    }

    private fun distanceTo(position: Position, latLng: LatLng): Float {
        val results = FloatArray(1)
        Location.distanceBetween(position.latitude, position.longitude, latLng.latitude, latLng.longitude, results)
        return results[0]
    }
}
