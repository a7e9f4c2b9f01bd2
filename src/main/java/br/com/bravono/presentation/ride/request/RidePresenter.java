package br.com.bravono.presentation.ride.request;

import android.location.Location;
import android.support.annotation.Nullable;

import br.com.bravono.domain.config.model.FormField;
import br.com.bravono.domain.location.event.LocationReceivedEvent;
import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.infrastructure.service.utils.helpers.DateFormatter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.presentation.address.SimpleSelectableAddress;
import br.com.bravono.presentation.address.category.SelectableAddressMappersKt;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.ride.call.corporate.ConfirmCorporateRideActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.List;

/**
 * Listens to interactor to update view based on events that can happen
 * Listens to view to notify or call interactor on certain events (such as search start, search retry, etc)
 */
public class RidePresenter implements RideContract.Interactor.InteractorListener, RideContract.Presenter {

    // DATA
    // Interactor will be loaded on construction
    // but it will only be listening on start method
    private RideContract.Interactor interactor;
    private RideContract.View2 view;

    // the current state of the request
    // null if not requesting or we are switching states
    private RideState state;

    // flag to check if presenter is active
    // loading changes are ignored while paused
    private boolean active;

    public RidePresenter(RideContract.Interactor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void attachView(BaseContract.View view) {
        this.view = (RideContract.View2) view;
    }

    @Override
    public void setRideState(RideState state, boolean isDeeplink, boolean isActivity) {
        active = true;

        this.view.initMap(interactor.getPinLocation(),
                this::bindInteractor);
    }

    private void bindInteractor() {
        // Start interactor listener
        interactor.attachView(this);

        // if this request is empty, hide view
        if (interactor.hasActiveRide()) {
            interactor.pausePolling();
        } else {
            view.openHome();
        }
    }

    // Retrieves the current state of the ride
    // can be used to know which screen to show the user
    @Override
    public RideState getRideState() {
        return state;
    }

    // Stops tracking updates
    @Override
    public void hideStatusPanel() {
        interactor.resumePolling();
    }

    // Releases the interactor when the screen goes away
    @Override
    public void destroy() {
        interactor.detachView();
    }

    // Update eta with given route
    @Override
    public void onRouteReceived(Route route) {
        showRoute(route);
    }

    @Override
    public void onRouteDetails(Route route) {
        showRouteDetails(route, false);
    }

    // Shows the given route
    private void showRoute(Route route) {
        // ETA
        // gets the eta given in minutes
        String eta = formatEta(route);

        // last position of the route
        Position destination = route.getPositions().get(route.getPositions().size() - 1);

        // show the eta
        view.showPickupPin(new LatLng(
                destination.getLatitude(),
                destination.getLongitude()
        ), eta);
    }

    // Shows the route details with eta and arrival time and line
    private void showRouteDetails(Route route, boolean isRouteChange) {
        // ETA
        // gets the eta given in minutes
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, route.getDuration() / 60);

        // format arrival time
        String arrivalTime = DateFormatter.formatAsHourAndMinutes(calendar.getTime());

        // format eta in minutes
        String eta = formatEta(route);

        // get the destination address
        Address target = interactor.getRequest().getDestinationAddress();

        // shows the eta on the destination
        if (target != null && target.isComplete()) {
            LatLng destination = GeoExtensions.toLatLng(target.getPosition());
            view.showDestinationPin(
                    destination,
                    arrivalTime, eta);
        }

        // draw the polyline on the map
        view.updateRoute(route.getPositions(), isRouteChange);
        view.moveCameraTo(GeoExtensions.toLatLng(route.getDestination()));
    }

    // Formats the eta in an easy to read format
    private String formatEta(Route route) {
        int minutes = route.getDuration() / 60;
        // normalize eta to always be at least 1 minute
        if (minutes < 1) {
            minutes = 1;
        }

        return String.valueOf(minutes);
    }

    // received a location change event
    @Override
    public void onLocationReceived(LocationReceivedEvent event) {
        RideState state = getRideState();

        if (RideState.IN_TRIP.equals(state)) {
            Location location = event.getLocation();
            Position position = new Position(location.getLatitude(), location.getLongitude());
            position.setBearing(((int) location.getBearing()));
            // a new position was received and notified to interactor
            // update driver location
            interactor.setUserPosition(position);

            // update position of driver on map
            // this will call view with new position if request is available
            updateDriverLocation();
        }
    }

    // Position has changed, update driver location accordingly
    @Override
    public void setPosition(final Position position) {
        // a new position was received and notified to interactor
        // update driver location
        interactor.setUserPosition(position);

        // update position of driver on map
        // this will call view with new position if request is available
        updateDriverLocation();
    }

    // Show driver location
    private void updateDriverLocation() {
        // gets the driver location from last position
        // if request has no values, it should be ignored
        Position position = interactor.getUserPosition();

        if (position == null) {
            return;
        }

        // update position on the view
        view.updateDriverPosition(position, getServiceName());
    }

    @Nullable
    private String getServiceName() {
        Service service = interactor.getRequest().getService();
        return (service != null) ? service.getName() : null;
    }

    // User asked to search for drivers
    @Override
    public void showProgress() {
        interactor.cancelRideWithCharge();

        initSearchingDriversState();
    }

    // User asked to retry the search for drivers
    @Override
    public void hideNetworkError() {
        interactor.cancelRideWithoutCharge();

        initSearchingDriversState();
    }

    // Request is ready to be completed, show confirm view after this
    @Override
    public void showNetworkError() {
        interactor.clearRide();

        showRequestDetails();
    }

    // Request is being reset, close the view
    @Override
    public void showWaiting() {
        interactor.clearRide();
        view.openHome();
    }

    // Status change before call a new ride
    @Override
    public void showUnknownState() {
        String statusCode = interactor.getRideStatus();

        // if all is ready to call a new ride or if current ride is cancelled, just close
        if ("READY_TO_CALL".equals(statusCode)
                || "CANCELED".equals(statusCode)) {
            interactor.clearRide();
            view.openHome();
        } else if ("FINISHED".equals(statusCode)) {
            // the ride service keeps the finished ride in the history and clears it
            view.openHome();
        }
    }

    @Override
    public void showDriverAccepted() {
        Logger.log("[RidePresenter] onDriverAccept");

        initWaitingDriverState();
    }

    @Override
    public void showRideDetail(String serviceName) {
        initWaitingRideAuctionState();
    }

    // Will be called when the trip is started
    @Override
    public void showInRide() {
        initInTripState();
    }

    // Ride was cancelled
    @Override
    public void showCanceled() {
        view.showRatingDialog();
    }

    // the screen is visible again: poll for the current state in the app
    @Override
    public void showCancelled() {
        active = true;

        if (state != null) {
            interactor.suspendPolling();
        }
    }

    @Override
    public void showExpired() {
        view.showDefaultError();
    }

    @Override
    public void showErrorDialog(List<FormField> corporateFields, String amountTitle) {
        view.openActivity(ConfirmCorporateRideActivity.class);
    }

    @Override
    public void showNoDriversFound() {
        view.showRideCancelDialog();
    }

    @Override
    public void showOfferAccepted() {
        initWaitingDriverState();

        view.dismissReOfferDialog();
    }

    @Override
    public void showErrorDialog(String title, String description) {
        view.showSearchDialog(title, description);
    }

    // handle a polling tick
    @Override
    public void showCurrentState() {
        if (state == null) {
            return;
        }
        // refresh status and handle result
        interactor.pausePolling();
    }

    @Override
    public void showWaitingDrivers() {
        initSearchingDriversState();
    }

    // a ride update arrived, so the connection works again
    @Override
    public void refreshRideScreen() {
        view.hideConnectionNotification();
    }

    @Override
    public void showPreAuthFailure() {
        view.showPreAuthFailed();
    }

    @Override
    public void logout() {
        view.goToWelcome();
    }

    @Override
    public void showRideCanceledOutOfArea() {
        view.showServiceUnavailable();
    }

    @Override
    public void showUpdateRequired() {
        view.openStore();
    }

    @Override
    public void showRideError() {
        view.showDefaultError();
    }

    // no connection while the driver comes to the pickup
    @Override
    public void showDriverMatched() {
        view.showConnectionError(true);
    }

    @Override
    public void showWaitingForDriver() {
        view.showConnectionError(false);
    }

    // Shows the details of this request
    @Override
    public void showRequestDetails() {
        Request request = interactor.getRequest();

        SimpleSelectableAddress pickup = SelectableAddressMappersKt.wrapToSelectableAddress(request.getPickupAddress());
        Address destinationAddress = request.getDestinationAddress();
        SimpleSelectableAddress destination = destinationAddress != null && destinationAddress.isComplete() ?
                SelectableAddressMappersKt.wrapToSelectableAddress(destinationAddress) : null;

        view.openRideConfirmation(
                pickup,
                destination,
                request.getService(),
                request.getSurgeMultiplierId(),
                request.getPinLocation());
    }

    // Shows the searching drivers state
    private void initSearchingDriversState() {
        if (state == RideState.SEARCHING_DRIVERS) {
            // do not restart state
            return;
        }

        RideState lastState = state;

        resetState();

        // set current state
        state = RideState.SEARCHING_DRIVERS;
        view.updateRideStatus(RideState.SEARCHING_DRIVERS);

        // if last state changed, reset view
        if (lastState != state) {
            view.clearRide();

            // draw origin
            if (interactor.getPinLocation() != null) {
                view.updateCustomerPosition(GeoExtensions.toLatLng(interactor.getPinLocation()));
                view.moveCameraTo(GeoExtensions.toLatLng(interactor.getPinLocation()));
            }
        }

        view.showRadar();
        view.showCancellation();

        // load the fare estimate of the request
        interactor.loadFareEstimate(view::showEstimateDistance);
    }

    private void initWaitingRideAuctionState() {
        if (state == RideState.WAITING_RIDE_AUCTION) {
            return;
        }

        if (state != RideState.SEARCHING_DRIVERS) {
            resetState();

            view.clearRide();

            if (interactor.getPinLocation() != null) {
                view.updateCustomerPosition(GeoExtensions.toLatLng(interactor.getPinLocation()));
            }

            view.showRadar();
            view.showCancellation();
        }

        state = RideState.WAITING_RIDE_AUCTION;

        this.view.updateRideStatus(RideState.WAITING_RIDE_AUCTION);
    }

    // Driver was found, waiting for the driver to arrive
    private void initWaitingDriverState() {
        if (this.state == RideState.WAITING_DRIVER) {
            return;
        }

        Logger.log("[RidePresenter] initWaitingDriverState");

        RideState lastState = this.state;

        resetState();

        // set current state
        this.state = RideState.WAITING_DRIVER;
        this.view.updateRideStatus(RideState.WAITING_DRIVER);

        // if last state changed, reset view
        if (lastState != this.state) {
            // reset markers
            view.clearRide();

            // draw origin
            if (interactor.getPinLocation() != null) {
                view.updateCustomerPosition(GeoExtensions.toLatLng(interactor.getPinLocation()));
            }
        }

        // move driver to current position
        updateDriverLocation();
    }

    // Trip has started, follows the driver along the route
    private void initInTripState() {
        if (this.state == RideState.IN_TRIP) {
            return;
        }

        Logger.log("[RidePresenter] initInTripState");

        resetState();

        // set current state
        this.state = RideState.IN_TRIP;
        this.view.updateRideStatus(RideState.IN_TRIP);

        // move driver to current position
        updateDriverLocation();

        // draw route
        subscribeToRoute();
    }

    private void resetState() {
        // clear state to nothing
        this.state = null;

        // hide some old stuff
        view.hideRadar();
        view.hideTaxiArrivedDialog();
        view.clearEstimate();
        view.hideCancellation();
        view.dismissReOfferDialog();
    }


    // Sets the current route subscription
    private void subscribeToRoute() {
        if (interactor.hasPickupPosition()) {
            view.showEstimateTitle(interactor.getAddressLabel());

            // subscribe to changes in route
            interactor.requestRoute(GeoExtensions.safeLatLng(interactor.getUserPosition()), GeoExtensions.safeLatLng(interactor.getPickupPosition()),
                    this::onRouteChanged);
        } else {
            view.clearEstimate();
        }
    }

    // Call received a new route
    private void onRouteChanged(final Route route) {
        // animate map to show route
        view.postOnMainThread(() -> onRouteAnimated(route));
    }

    // after route animation, display details
    private void onRouteAnimated(Route route) {
        showRouteDetails(route, true);
    }
}
