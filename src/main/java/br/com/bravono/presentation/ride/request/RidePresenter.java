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
    private RideContract.View view;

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
        this.view = (RideContract.View) view;
    }

    @Override
    public void start(RideState state, boolean isDeeplink, boolean isActivity) {
        active = true;

        this.view.animateToPin(interactor.getPinLocation(),
                this::bindInteractor);
    }

    private void bindInteractor() {
        // Start interactor listener
        interactor.setListener(this);

        // if this request is empty, hide view
        if (interactor.hasRequest()) {
            interactor.startTracking();
        } else {
            view.close();
        }
    }

    // Retrieves the current state of the ride
    // can be used to know which screen to show the user
    @Override
    public RideState getState() {
        return state;
    }

    // Stops tracking updates
    @Override
    public void stop() {
        interactor.stopTracking();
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

    // Closes the view
    @Override
    public void onClose() {
        view.close();
    }

    // Shows the given route
    private void showRoute(Route route) {
        // ETA
        // gets the eta given in minutes
        String eta = formatEta(route);

        // call to save the eta in the request
        interactor.setEta(eta);

        // last position of the route
        Position destination = route.getPositions().get(route.getPositions().size() - 1);

        // show the eta
        view.showEta(new LatLng(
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
            view.showPickupEta(
                    destination,
                    arrivalTime, eta);
        }

        // draw the polyline on the map
        view.drawRoute(route.getPositions(), isRouteChange);
        view.showDestination(GeoExtensions.toLatLng(route.getDestination()));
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
        RideState state = getState();

        if (RideState.IN_TRIP.equals(state)) {
            Location location = event.getLocation();
            Position position = new Position(location.getLatitude(), location.getLongitude());
            position.setBearing(((int) location.getBearing()));
            // a new position was received and notified to interactor
            // update driver location
            interactor.updatePosition(position);

            // update position of driver on map
            // this will call view with new position if request is available
            updateDriverLocation();
        }
    }

    // Position has changed, update driver location accordingly
    @Override
    public void onPositionChanged(final Position position) {
        // a new position was received and notified to interactor
        // update driver location
        interactor.updatePosition(position);

        // update position of driver on map
        // this will call view with new position if request is available
        updateDriverLocation();
    }

    // Show driver location
    private void updateDriverLocation() {
        // gets the driver location from last position
        // if request has no values, it should be ignored
        Position position = interactor.getDriverLocation();

        if (position == null) {
            return;
        }

        // update position on the view
        view.moveDriver(position, getServiceName());
    }

    @Nullable
    private String getServiceName() {
        Service service = interactor.getRequest().getService();
        return (service != null) ? service.getName() : null;
    }

    // User asked to search for drivers
    @Override
    public void onSearchStarted() {
        interactor.sendRequest();

        initSearchingDriversState();
    }

    // User asked to retry the search for drivers
    @Override
    public void onSearchRetry() {
        interactor.retryRequest();

        initSearchingDriversState();
    }

    // Request is ready to be completed, show confirm view after this
    @Override
    public void onRequestReady() {
        interactor.clearRequest();

        showRequestDetails();
    }

    // Request is being reset, close the view
    @Override
    public void onRequestReset() {
        interactor.clearRequest();
        view.close();
    }

    // Status change before call a new ride
    @Override
    public void onStatusChanged() {
        String statusCode = interactor.getStatus();

        // if all is ready to call a new ride or if current ride is cancelled, just close
        if ("READY_TO_CALL".equals(statusCode)
                || "CANCELED".equals(statusCode)) {
            interactor.clearRequest();
            view.close();
        }
    }

    @Override
    public void onRequestCheck() {
        // another ride might be active
        if (interactor.hasActiveRide()) {
            view.close();
        } else {
            // show request details
            showRequestDetails();
        }
    }

    @Override
    public void onDriverAccept() {
        Logger.log("[RidePresenter] onDriverAccept");

        initWaitingDriverState();
    }

    @Override
    public void onRideAuction() {
        initWaitingRideAuctionState();
    }

    // Will be called when the trip is started
    @Override
    public void onTripStarted() {
        initInTripState();
    }

    // Will be called when request is considered finished
    @Override
    public void onSearchFinished() {
        view.hideDriverSearch();
    }

    // An error happened while requesting a ride
    @Override
    public void onError(String error) {
        view.showError(error);
    }

    // Ride was cancelled
    @Override
    public void onCancelled() {
        view.showCancelled();
    }

    // We don't have destination anymore and should clear it from the map
    @Override
    public void onRouteCleared() {
        view.hideRouteLine();
    }

    // Route should be hidden from map
    @Override
    public void onRouteHidden() {
        view.hideRouteLine();
    }

    // Trip has ended
    @Override
    public void onTripEnded() {
        view.showTripEnded();
    }

    @Override
    public void onCancelRideRequest() {
        view.showCancelRequest();
    }

    @Override
    public void onRideRequestError(String dialogMessage) {
        initSearchingDriversState();

        view.showRideRequestError(dialogMessage);
    }

    @Override
    public void onResume() {
        active = true;

        view.showResumed();
    }

    @Override
    public void hideLoading() {
        if (active) {
            view.setLoading(false);
        }
    }

    @Override
    public void showLoading() {
        if (active) {
            view.setLoading(true);
        }
    }

    @Override
    public void onPause() {
        active = false;
    }

    @Override
    public void onRequestFailed() {
        view.showRequestFailed();
    }

    @Override
    public void onCorporateFields(List<FormField> corporateFields, String amountTitle) {
        view.navigateTo(ConfirmCorporateRideActivity.class);
    }

    @Override
    public void onNoDriversAvailable() {
        view.showNoDriversAvailable();
    }

    @Override
    public void onDriverAssigned() {
        initWaitingDriverState();

        view.showDriverAssigned();
    }

    @Override
    public void onInfoChanged(String title, String description) {
        view.showInfo(title, description);
    }

    // handle a polling tick
    @Override
    public void onPollTick() {
        if (state == null) {
            return;
        }
        // refresh status and handle result
        interactor.refreshStatus();
    }

    @Override
    public void onViewReady() {
        interactor.loadRideState();
    }

    @Override
    public void onRequestSent() {
        initSearchingDriversState();
    }

    @Override
    public void onPositionUpdated(Position position) {
        updateDriverLocation();
    }

    @Override
    public void onDriverReset() {
        view.resetDriverState();
    }

    // Shows the details of this request
    private void showRequestDetails() {
        Request request = interactor.getRequest();

        SimpleSelectableAddress pickup = SelectableAddressMappersKt.wrapToSelectableAddress(request.getPickupAddress());
        Address destinationAddress = request.getDestinationAddress();
        SimpleSelectableAddress destination = destinationAddress != null && destinationAddress.isComplete() ?
                SelectableAddressMappersKt.wrapToSelectableAddress(destinationAddress) : null;

        view.showRequest(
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
        view.setRideState(RideState.SEARCHING_DRIVERS);

        // if last state changed, reset view
        if (lastState != state) {
            view.clearMarkers();

            // draw origin
            if (interactor.getPinLocation() != null) {
                view.showOrigin(GeoExtensions.toLatLng(interactor.getPinLocation()));
                view.showDestination(GeoExtensions.toLatLng(interactor.getPinLocation()));
            }
        }

        view.showRequestLayout();

        // refresh route details to retrieve it
        interactor.refreshRoute();
        interactor.loadRouteDetails();
    }

    private void initWaitingRideAuctionState() {
        if (state == RideState.WAITING_RIDE_AUCTION) {
            return;
        }

        RideState lastState = state;

        if (state != RideState.SEARCHING_DRIVERS) {
            resetState();

            view.clearMarkers();

            if (interactor.getPinLocation() != null) {
                view.showOrigin(GeoExtensions.toLatLng(interactor.getPinLocation()));
            }

            view.showRequestLayout();
        }

        state = RideState.WAITING_RIDE_AUCTION;

        this.view.setRideState(RideState.WAITING_RIDE_AUCTION);

        if (lastState != state) {
            interactor.refreshRoute();
        }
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
        this.view.setRideState(RideState.WAITING_DRIVER);

        // if last state changed, reset view
        if (lastState != this.state) {
            // reset markers
            view.clearMarkers();

            // draw origin
            if (interactor.getPinLocation() != null) {
                view.showOrigin(GeoExtensions.toLatLng(interactor.getPinLocation()));
            }
        }

        // move driver to current position
        updateDriverLocation();

        // force update route details
        interactor.refreshRoute();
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
        this.view.setRideState(RideState.IN_TRIP);

        // move driver to current position
        updateDriverLocation();

        // draw route
        subscribeToRoute();

        // show the cancel reason, if any
        showCancelReason();

        // refresh route
        interactor.refreshRoute();
    }

    private void resetState() {
        // clear state to nothing
        this.state = null;

        // hide some old stuff
        view.hideDriverInfo();
        view.hideDriverMarker();
        view.hideDriverEta();
        view.hideRoute();
        view.hideCancelButton();
        view.hideDestination();

        // clear request state as well
        interactor.clearState();
    }


    // Sets the current route subscription
    private void subscribeToRoute() {
        if (interactor.hasRoute()) {
            view.showInitialRoute(interactor.getInitialRoute());

            // subscribe to changes in route
            interactor.setErrorCallback(this::showMessage);
            interactor.requestRoute(GeoExtensions.toLatLng(interactor.getDriverLocation()), GeoExtensions.toLatLng(interactor.getTargetLocation()),
                    this::onRouteChanged);
        } else {
            view.hideRoute();
        }
    }

    // Shows a message to the user
    private void showMessage(String message) {
        view.showDialog(message);
    }

    // Call received a new route
    private void onRouteChanged(final Route route) {
        // animate map to show route
        view.animateRoute(() -> onRouteAnimated(route));
    }

    // after route animation, display details
    private void onRouteAnimated(Route route) {
        showRouteDetails(route, true);
    }

    // Show the cancel reason when there is one
    private void showCancelReason() {
        if (interactor.hasCancelReason()) {
            view.showCancelMessage(interactor.getCancelReason());
        }
    }
}
