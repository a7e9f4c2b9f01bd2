/*
 * Keeps the ride in progress and drives its life cycle. A process-wide instance holds the current
 * Ride2, persists it through DeviceIdentifiers, calls RideGateway to fetch, sync, cancel and check
 * payment, and reacts to the polling service's callbacks through each of its observer interfaces.
 * The ride state string decides what runs: syncRide, handleSyncResponse and onRideUpdate stop and
 * start ride-update, ride-info and route polling and the chat messages service for each state.
 * Results reach screens through the registered RideStateListener and RideInfoListener lists and,
 * for payment, through EventBus. setPollingListener must come before paths that use
 * pollingListener without a null check, such as syncRide and the polling callbacks.
 */
package br.com.bravono.domain.ride.service;

import android.content.Intent;
import android.support.annotation.Nullable;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.event.PaymentUpdateEvent;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.domain.location.model.Route;
import br.com.bravono.domain.ride.model.Cancellation;
import br.com.bravono.domain.ride.model.CorporateField;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.RideGateway;
import br.com.bravono.domain.ride.model.RideInfo;
import br.com.bravono.extension.DateUtils;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints;
import br.com.bravono.infrastructure.network.exception.ErrorWithMessageException;
import br.com.bravono.infrastructure.network.exception.InternetNotAvailableException;
import br.com.bravono.infrastructure.network.exception.InvalidCorporateParametersException;
import br.com.bravono.infrastructure.network.exception.InvalidTaxiPositionException;
import br.com.bravono.infrastructure.network.exception.InvalidTokenException;
import br.com.bravono.infrastructure.network.exception.PreAuthFailException;
import br.com.bravono.infrastructure.network.exception.RideCanceledException;
import br.com.bravono.infrastructure.network.exception.RideChangedException;
import br.com.bravono.infrastructure.network.exception.RideNotExistsException;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.network.exception.UpdateAppException;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;
import br.com.bravono.infrastructure.repository.HistoryRepository;
import br.com.bravono.infrastructure.repository.RideRepositoryImpl;
import br.com.bravono.infrastructure.service.ride.RidePollingService;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.models.RideHistoryEntry;
import br.com.bravono.models.RidesArgs;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.ride.chat.HandleMessagesService;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RideService implements RidePollingService.RideInfoObserver, RidePollingService.RideUpdateObserver, RidePollingService.RouteObserver,
        RidePollingService.PollingStateObserver {

    /**
     * Lazily created shared instance; getInstance is the path that also sets the gateway and the
     * listener lists.
     */
    private static RideService instance;

    private final CustomerRepository sessionStore;

    /**
     * Notification ids for the ride and chat notifications; they differ so the two can be shown
     * side by side.
     */
    public static final int NOTIFICATION_ID_RIDE = 1000;
    public static final int NOTIFICATION_ID_CHAT = 1001;

    private HistoryRepository historyRepository;

    private RidePollingService.PollingListener pollingListener;

    private RideGateway rideGateway;

    private List<RideStateListener> rideListeners;
    private List<RideInfoListener> infoListeners;

    /**
     * In-memory copy of the persisted ride. It is loaded lazily from DeviceIdentifiers and
     * replaced by saveRide.
     */
    private Ride2 currentRide;

    /**
     * Only sets the repositories. An instance built directly through this constructor has no
     * gateway and no listener lists, because getInstance fills those in after construction.
     */
    public RideService() {
        historyRepository = Injector.provideUserPreferenceRepository(EasyApp.getInstance());
        sessionStore = Injector.provideCustomerRepository(EasyApp.getInstance());
    }

    public static RideService getInstance() {
        if (instance == null) {
            instance = new RideService();
            instance.rideGateway = new RideRepositoryImpl(new RideEndpoints());
            instance.rideListeners = new ArrayList<>();
            instance.infoListeners = new ArrayList<>();
        }

        return instance;
    }

    /**
     * Returns the cached ride, or the one persisted on the device when none is cached yet. It can
     * still be null when nothing is stored, so callers that chain calls on the result need an
     * active ride.
     */
    public Ride2 getCurrentRide() {
        if (currentRide == null) {
            currentRide = DeviceIdentifiers.loadRide();
        }

        return currentRide;
    }

    /**
     * A new request becomes the current ride and is persisted at once, before any server call.
     */
    public void requestRide(Request request) {
        saveRide(new Ride2(request));
    }

    /**
     * Needs a current ride with a request. On success, the returned ride replaces and persists the
     * current one before the listener receives it.
     */
    public void fetchRide(RideStateListener rideStateListener) {
        rideGateway.fetchRide(getCurrentRide().getRequest(), new RideGateway.IResponse<Ride2, RideResponseException>() {
            @Override
            public void onSuccess(Ride2 ride) {
                saveRide(ride);
                rideStateListener.onRideFetched(getCurrentRide());
            }

            @Override
            public void onError(RideResponseException error) {
                boolean isNetworkError = error instanceof InternetNotAvailableException;

                // A ride the server no longer knows triggers a full sync. Payment pre-auth
                // failures, server messages, invalid tokens, invalid corporate parameters and
                // forced updates end the ride locally.
                if (error instanceof RideNotExistsException) {
                    RideService.this.syncRide();
                } else if (error instanceof PreAuthFailException) {
                    RideService.this.finishRide();
                } else if (error instanceof ErrorWithMessageException) {
                    RideService.this.finishRide();
                } else if (error instanceof InvalidTokenException) {
                    RideService.this.finishRide();
                } else if (error instanceof InvalidCorporateParametersException) {
                    RideService.this.finishRide();
                } else if (error instanceof UpdateAppException) {
                    RideService.this.finishRide();
                }

                // The listener is told in any case. Without internet it gets the current state
                // string through onRideId, and for every other error it gets onRideFailed, even
                // after finishRide has cleared the ride.
                if (isNetworkError) {
                    rideStateListener.onRideId(RideService.this.getRideState());
                } else {
                    rideStateListener.onRideFailed(error);
                }
            }
        });
    }

    public void addRideListener(RideStateListener rideStateListener) {
        rideListeners.add(rideStateListener);
    }

    public void addInfoListener(RideInfoListener rideInfoListener) {
        infoListeners.add(rideInfoListener);
    }

    /**
     * Stops ride-update and ride-info polling first so no poll result races the sync.
     * handleSyncResponse then restarts what the new state needs. pollingListener must be set here.
     */
    public void syncRide() {
        Logger.log("[RideService] syncRide");
        pollingListener.stopRideUpdates();
        pollingListener.stopRideInfoPolling();

        // A ride already marked canceled is not sent to the server. The chat service is stopped
        // and listeners get a RideCanceledException, which notifyRideError does not treat as a
        // reason to finish the ride.
        if ("CANCELED".equals(getRideState())) {
            stopMessagesService();
            notifyRideError(new RideCanceledException());
            return;
        }

        // The last flag is true only when no activity is open and the state is ACCEPTED_BY_DRIVER,
        // WAITING_DRIVERS or READY_TO_CALL.
        rideGateway.syncRide(getCurrentRide(), isSyncAllowed(), isPollingAllowed(getCurrentRide().getState()), new RideGateway.IResponse<Ride2, RideResponseException>() {
            @Override
            public void onSuccess(Ride2 ride) {
                handleSyncResponse(ride);
            }

            @Override
            public void onError(RideResponseException error) {
                // Without internet, listeners get the last known state and the sync is retried ten
                // seconds later. Any other error stops chat and goes through notifyRideError.
                if (error instanceof InternetNotAvailableException) {
                    notifyRideStateListeners(getRideState());
                    scheduleSyncRide();
                } else {
                    stopMessagesService();
                    notifyRideError(error);
                }
            }
        });
    }

    /**
     * Attaches the cancellation to the ride before sending it. Then it finishes locally straight
     * away without waiting for a result, since cancelRide takes no callback.
     */
    public void cancelRide(Cancellation cancellation) {
        getCurrentRide().setCancellation(cancellation);
        rideGateway.cancelRide(getCurrentRide());
        finishRide();
    }

    /**
     * Ends everything tied to the ride: the chat service, the in-memory ride through reset, the
     * persisted copy and all polling. The null checks let it run when no ride or no polling
     * listener exists.
     */
    public void finishRide() {
        Logger.log("[RideService] finishRide");
        stopMessagesService();
        if (getCurrentRide() != null) getCurrentRide().reset();
        DeviceIdentifiers.clearRide();
        if (pollingListener != null) pollingListener.stopAllPolling();
    }

    /**
     * Reacts to a ride closed elsewhere. With no current ride, it still stops chat and clears
     * storage. It ignores a null id or an id that differs from the current ride's, so closing an
     * old ride cannot end the active one.
     */
    public void onRideClosed(String externalRideId) {

        if (getCurrentRide() == null) {
            stopMessagesService();
            DeviceIdentifiers.clearRide();

            return;
        }

        if (externalRideId == null || !externalRideId.equals(getCurrentRide().getId())) {
            return;
        }

        finishRide();
    }

    /**
     * A successful check stops all polling before posting the result; either outcome is posted on
     * the default EventBus as a PaymentUpdateEvent.
     */
    public void requestPaymentCheck() {
        rideGateway.checkPayment(getCurrentRide(), new RideGateway.PaymentCallback() {
            @Override
            public void onSuccess() {
                if (pollingListener != null) {
                    pollingListener.stopAllPolling();
                }
                EventBus.getDefault().post(new PaymentUpdateEvent(true));
            }

            @Override
            public void onFailure() {
                EventBus.getDefault().post(new PaymentUpdateEvent(false));
            }
        });

    }

    public void setCorporateField(CorporateField field) {
        getCurrentRide().getRequest().addCorporateField(field);
    }

    /**
     * The polling listener may still be unset at this point, hence the null check. The incoming
     * ride replaces and persists the current one, but no polling is restarted here.
     */
    public void restoreRide(Ride2 ride) {
        if (pollingListener != null) {
            pollingListener.stopRideUpdates();
            pollingListener.stopRideInfoPolling();
        }

        saveRide(ride);
    }

    public void removeRideListener(RideStateListener rideStateListener) {
        rideListeners.remove(rideStateListener);
    }

    public void removeInfoListener(RideInfoListener rideInfoListener) {
        infoListeners.remove(rideInfoListener);
    }

    /**
     * Returns "" rather than null when there is no ride, so string comparisons against it are
     * always possible.
     */
    public String getRideState() {
        return getCurrentRide() != null ? getCurrentRide().getState() : "";
    }

    /**
     * Pending only for a logged-in customer whose payment is corporate or regular. It needs a
     * current ride with a request and a payment.
     */
    public boolean isPaymentPending() {
        Payment payment = getCurrentRide().getRequest().getPayment();
        return sessionStore.getCustomer().isLoggedIn() && (payment.isCorporate() || payment.isRegular());
    }

    @Override
    public Ride2 getRide() {
        return getCurrentRide();
    }

    /* Ride polling callbacks */
    @Override
    public void onRideInfo(RideInfo rideInfo) {
        Logger.log("[RideService] onRideInfoUpdateReceived");

        // On a reassignment the ride takes the new id and goes back to searching: the driver is
        // cleared, the state becomes WAITING_DRIVERS and is persisted, listeners see the change,
        // and a sync restarts the right polling. When no info listener is registered, the ride
        // screen is opened first.
        if (rideInfo.isReassigned()) {
            pollingListener.stopRideInfoPolling();
            Logger.log("[RideService] Ride Reassigned");
            getCurrentRide().setId(rideInfo.getRideId());

            resumeIfIdle(infoListeners, true);

            getCurrentRide().getOffer().setSearchingDriver(true);
            getCurrentRide().getOffer().setDriver((Driver) null);
            setRideStatus("WAITING_DRIVERS");
            notifyRideUpdated(getCurrentRide());
            syncRide();
            return;
        }

        if (rideInfo.getStatus() != null && !rideInfo.getStatus().equals(getRideState())) {
            // the poll tells of another state (the driver started or ended the ride): the ride is synced
            syncRide();
            return;
        }

        // Driver positions are applied only when GeoExtensions.isValid accepts them. The position
        // is copied onto the offer's driver when an offer exists, then passed on to the info
        // listeners.
        if (GeoExtensions.isValid(rideInfo.getDriverPosition())) {
            Logger.log("[RideService] Ride RideInfo");
            if (getCurrentRide().getOffer() != null) {
                getCurrentRide().getOffer().getDriver().setPosition(rideInfo.getDriverPosition());
            }
            notifyInfoUpdated(rideInfo);
        }
    }

    @Override
    public void onRideInfoError(RideResponseException error) {
        Logger.log("[RideService] onRideInfoUpdateError");
        // Without internet, info listeners only get the current state. A cancellation is first
        // persisted as CANCELED and stops ride updates. Every other error stops ride-info polling
        // except an invalid taxi position, which keeps polling running.
        if (error instanceof InternetNotAvailableException) {
            notifyRideStatusListeners(getRideState());
        } else {
            if (error instanceof RideCanceledException) {
                setRideStatus("CANCELED");
                pollingListener.stopRideUpdates();
            }

            notifyInfoError(error);
            if (!(error instanceof InvalidTaxiPositionException)) {
                pollingListener.stopRideInfoPolling();
                resumeIfIdle(infoListeners, true);
            }
        }
    }

    @Override
    public void onRideUpdate(Ride2 ride) {
        Logger.log("[RideService] onRideUpdateReceived " + ride.getState().toUpperCase());

        // The change is measured before saveRide replaces the current ride; after it, getRideState
        // would already return the new state and the comparison would always be false.
        boolean stateHasChanged = !getRideState().equals(ride.getState());
        resumeIfIdle(rideListeners, stateHasChanged);

        saveRide(ride);
        notifyRideUpdated(getCurrentRide());

        switch (ride.getState()) {
            // Once a driver accepts, state polling gives way to driver position and route polling
            // and the chat service starts. IN_RIDE stops position polling and chat, EXPIRED and
            // NO_DRIVERS_FOUND stop state polling, and FINISHED records history before clearing
            // the ride.
            case "ACCEPTED_BY_DRIVER":
                pollingListener.stopRideUpdates();
                pollingListener.startRideInfoPolling((RidePollingService.RideUpdateObserver) this);
                pollingListener.startDriverRoutePolling((RidePollingService.RideInfoObserver) this);
                startMessagesService(ride.getId());
                break;
            case "IN_RIDE":
                pollingListener.stopRideInfoPolling();
                stopMessagesService();
                break;
            case "EXPIRED":
            case "NO_DRIVERS_FOUND":
                pollingListener.stopRideUpdates();
                break;
            case "FINISHED":
                addToHistory(ride);
                finishRide();
                break;
            default:
                Logger.log("[RideService] onRideUpdateReceived not handled state: " + getRideState());
        }
    }

    /**
     * Records the finished ride under the current month and year, not the ride's own date. Rides
     * without an id are skipped.
     */
    private void addToHistory(@Nullable Ride2 ride) {
        if (ride == null || ride.getId() == null) {
            return;
        }

        Calendar cal = Calendar.getInstance(); // creates calendar

        RideHistoryEntry historyEntry = new RideHistoryEntry(
                ride.getId(),
                new RidesArgs(
                        DateUtils.toMonth(cal.get(Calendar.MONTH)),
                        cal.get(Calendar.YEAR)
                )
        );

        historyRepository.add(historyEntry);
    }

    @Override
    public void onRideUpdateError(RideResponseException error) {
        Logger.log("[RideService] onRideUpdateError");
        // Without internet, ride listeners get the current state and polling is left as it is; any
        // other error goes through notifyRideError.
        if (error instanceof InternetNotAvailableException) {
            notifyRideStateListeners(getRideState());
        } else {
            notifyRideError(error);
        }
    }

    /* Route polling callbacks */
    @Override
    public Position getPickup() {
        // The route polled for an accepted ride starts at the driver's position and ends at the
        // pickup address. Both need an offer with a driver and a request with a pickup address.
        return getCurrentRide().getOffer().getDriver().getPosition();
    }

    @Override
    public Position getDriverRouteDestination() {
        return getCurrentRide().getRequest().getPickupAddress().getPosition();
    }

    @Override
    public void onDriverRoute(Route routeInfo) {
        getCurrentRide().getOffer().getDriver().setRoute(routeInfo);
        notifyRouteUpdated(getCurrentRide());
    }

    @Override
    public Position getDestination() {
        // Null when the request has no valid destination, so trip route polling has no end point.
        return getCurrentRide().getRequest().hasValidDestination() ? getCurrentRide().getRequest().getDestinationAddress().getPosition() : null;
    }

    @Override
    public void onRoute(Route route) {
        // The trip route is stored on the ride itself, while the driver route above is stored on
        // the driver; both reach ride listeners through onRideChanged.
        getCurrentRide().updateTrip(route);
        notifyRouteUpdated(getCurrentRide());
    }

    /**
     * Restarts the polling that togglePolling stopped for the same two states; any other state
     * starts nothing. Each cast picks the observer type the polling method takes, and this class
     * implements all four.
     */
    public void startPollingForState() {
        switch (getRideState()) {
            case "ACCEPTED_BY_DRIVER":
                // the driver's position polling that togglePolling stopped comes back with the screen
                pollingListener.startRideInfoPolling((RidePollingService.RideUpdateObserver) this);
                pollingListener.startDriverRoutePolling((RidePollingService.RideInfoObserver) this);
                break;
            case "IN_RIDE":
                pollingListener.startRideUpdatePolling((RidePollingService.PollingStateObserver) this);
                pollingListener.startRideRoutePolling((RidePollingService.RouteObserver) this);
                break;
        }
    }

    /**
     * Pauses the polling of the current state: driver position while accepted, ride updates while
     * in ride. Other states are left alone, and a missing polling listener is reported instead of
     * being used.
     */
    public void togglePolling() {
        if (pollingListener == null) {
            ErrorReporter.reportMessage("mRidePollingService is null").send();
            return;
        }

        switch (getRideState()) {
            case "ACCEPTED_BY_DRIVER":
                pollingListener.stopRideInfoPolling();
                break;
            case "IN_RIDE":
                pollingListener.stopRideUpdates();
                break;
        }
    }

    public void setPollingListener(RidePollingService.PollingListener pollingListener) {
        Logger.log("[RideService] setPollingListener");
        this.pollingListener = pollingListener;
    }

    // --------------------------------------------------------------------------------------
    // Private methods

    private void saveRide(Ride2 ride) {
        DeviceIdentifiers.saveRide(ride);
        currentRide = ride;
    }

    /**
     * One retry of syncRide after ten seconds, delivered on the main thread. Each network failure
     * in syncRide schedules a new one, so retries continue until a sync succeeds or fails for
     * another reason.
     */
    private void scheduleSyncRide() {
        Observable.timer(10L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> onSyncTimeout(aLong));
    }

    private void onSyncTimeout(Long aLong) throws Exception {
        syncRide();
    }

    /**
     * Changes the state in memory and writes the whole ride back so that a reload keeps the new
     * state.
     */
    private void setRideStatus(String state) {
        getCurrentRide().setState(state);
        DeviceIdentifiers.saveRide(getCurrentRide());
    }

    private void stopMessagesService() {
        Intent messagesService = new Intent(EasyApp.getInstance(), HandleMessagesService.class);
        EasyApp.getInstance().stopService(messagesService);
    }

    /**
     * The chat service receives the ride id as an extra and is started through the application
     * context.
     */
    private void startMessagesService(String rideId) {
        Intent messagesService = new Intent(EasyApp.getInstance(), HandleMessagesService.class);
        messagesService.setFlags(0);
        messagesService.putExtra("br.com.bravono.extra.ride_id", rideId);
        EasyApp.getInstance().getApplicationContext().startService(messagesService);
    }

    //private methods for events from ride sync
    private void handleSyncResponse(Ride2 rideResponse) {
        // As in onRideUpdate, the change must be measured before saveRide overwrites the current
        // ride.
        boolean stateHasChanged = !getRideState().equals(rideResponse.getState());

        // Update current ride
        saveRide(rideResponse);

        resumeIfIdle(rideListeners, stateHasChanged);

        // Notify listeners
        notifyRideUpdated(getCurrentRide());

        // Both polls are stopped before the switch, so each state starts from nothing and only the
        // polling listed for it runs afterward. States not listed are logged and leave polling
        // stopped.
        pollingListener.stopRideInfoPolling();
        pollingListener.stopRideUpdates();

        switch (getRideState()) {
            case "FINISHED":
                addToHistory(rideResponse);
                finishRide();
                break;
            case "ACCEPTED_BY_DRIVER":
                pollingListener.startRideInfoPolling((RidePollingService.RideUpdateObserver) this);
                pollingListener.startDriverRoutePolling((RidePollingService.RideInfoObserver) this);
                startMessagesService(rideResponse.getId());
                break;
            case "WAITING_DRIVERS":
                pollingListener.startRideUpdatePolling((RidePollingService.PollingStateObserver) this);
                break;
            case "IN_RIDE":
                stopMessagesService();
                pollingListener.startRideUpdatePolling((RidePollingService.PollingStateObserver) this);
                pollingListener.startRideRoutePolling((RidePollingService.RouteObserver) this);
                break;
            default:
                Logger.log("[RideService] handleOnSuccessSyncRide not handled state: " + getRideState());
        }
    }

    private void notifyRideError(RideResponseException e) {
        // A missing, canceled, changed or pre-auth-failed ride is kept so the screens can handle
        // it. Every other error ends the ride first, and then all ride listeners receive the
        // error.
        if (!(e instanceof RideNotExistsException) && !(e instanceof RideCanceledException) && !(e instanceof RideChangedException) && !(e instanceof PreAuthFailException)) {
            finishRide();
        }

        for (RideStateListener listener : rideListeners) {
            listener.onRideFailed(e);
        }
    }

    private void notifyRideUpdated(Ride2 ride) {
        for (int i = 0; i < rideListeners.size(); i++) {
            rideListeners.get(i).onRideFetched(ride);
        }
    }

    private void notifyRouteUpdated(Ride2 ride) {
        for (int i = 0; i < rideListeners.size(); i++) {
            rideListeners.get(i).onRideChanged(ride);
        }
    }

    private void notifyRideStatusListeners(String sessionId) {
        for (int i = 0; i < infoListeners.size(); i++) {
            infoListeners.get(i).onRideId(sessionId);
        }
    }

    private void notifyInfoError(RideResponseException e) {
        for (int i = 0; i < infoListeners.size(); i++) {
            infoListeners.get(i).onRideError(e);
        }
    }

    private void notifyInfoUpdated(RideInfo info) {
        for (int i = 0; i < infoListeners.size(); i++) {
            infoListeners.get(i).onRideInfo(info);
        }
    }

    private void notifyRideStateListeners(String state) {
        for (int i = 0; i < rideListeners.size(); i++) {
            rideListeners.get(i).onRideId(state);
        }
    }

    /**
     * Opens the ride screen through the polling listener only when nobody is listening and the
     * state actually changed, so an unchanged poll never reopens it.
     */
    private void resumeIfIdle(List list, boolean stateHasChanged) {
        if (list.size() == 0 && stateHasChanged) {
            pollingListener.startRideScreen();
        }
    }

    /**
     * Sync may also poll only while no activity of the app is open and the ride is waiting for, or
     * has, a driver.
     */
    private boolean isPollingAllowed(String state) {
        return EasyApp.getOpenActivities().isEmpty() && ("ACCEPTED_BY_DRIVER".equals(state) || "WAITING_DRIVERS".equals(state) || "READY_TO_CALL".equals(state));
    }

    private boolean isSyncAllowed() {
        return true;
    }

    public interface RideStateListener {

        /**
         * Receives the current ride state, not an id: the fetch, sync and update paths call it
         * with getRideState() when the network is unavailable.
         */
        void onRideId(String rideId);

        /**
         * Called with the current ride after it was fetched or updated
         *
         * @param ride Ride object
         */
        void onRideFetched(Ride2 ride);

        /**
         * Called on Ride Response error
         */
        void onRideFailed(RideResponseException error);

        /**
         * Called when a route of the ride was updated
         */
        void onRideChanged(Ride2 ride);
    }

    public interface RideInfoListener {

        /**
         * Called with the current ride state when the network is unavailable
         */
        void onRideId(String sessionId);

        /**
         * Called when new ride information was received
         */
        void onRideInfo(RideInfo rideInfo);

        /**
         * Called when a Ride Response error
         *
         * @param error Information of error
         */
        void onRideError(RideResponseException error);
    }

}
