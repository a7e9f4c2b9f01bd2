/*
 * Connects a driver-wait screen to the RideService singleton and to a bound RidePollingService.
 * The constructor starts the polling service. setCallback registers this object as ride and info
 * listener and binds to the service. startSearch asks RideService to sync the ride, and holds that
 * request back until the binding completes. Ride results arrive through onRideFetched,
 * onRideFailed and onRideId, which report them to the callback as completed or cancelled.
 * stopSearch unbinds and unregisters.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.RideInfo;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.service.ride.RidePollingService;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

public class WaitingDriverAcceptInteractor implements RideService.RideInfoListener, RideService.RideStateListener,
                                                      RidePollingService.PollingListener, DriverSearchContract.DriverSearchModel {

    /**
     * Set only in onPollingServiceConnected, so it is null until the binder arrives; unbinding
     * does not clear it.
     */
    private RidePollingService pollingService;
    private ServiceConnection connection = new RidePollingConnection();
    /**
     * True once the connection has delivered the service; startSearch syncs at once only in that
     * case.
     */
    private boolean bound;
    /**
     * True from bindService until unbindService, so each bind is undone at most once.
     */
    private boolean bindRequested;
    /**
     * Application context used to start, bind and unbind; stopSearch sets it to null.
     */
    private EasyApp app = EasyApp.getInstance();
    private DriverSearchCallback callback;
    /**
     * Marks a startSearch made before binding finished, so onPollingServiceConnected runs the
     * sync.
     */
    private boolean syncPending;

    public WaitingDriverAcceptInteractor() {
        // The service is started, not only bound, so it has its own lifecycle apart from this
        // object's binding.
        app.startService(new Intent(app, RidePollingService.class));
    }

    @Override
    public void startSearch() {
        // Syncing before the service is bound would happen before RideService has this object as
        // its polling listener.
        if (bound) {
            RideService.getInstance().syncRide();
        } else {
            // Sync once the polling service is bound
            syncPending = true;
        }
    }

    @Override
    public void setCallback(DriverSearchCallback callback) {
        Logger.log("[WaitingDriverAcceptInteractor] setup");
        this.callback = callback;
        // Listeners are registered before binding, so ride results can arrive while pollingService
        // is still null.
        RideService.getInstance().addRideListener(this);
        RideService.getInstance().addInfoListener(this);
        bindPollingService();
    }

    @Override
    public void stopSearch() {
        Logger.log("[WaitingDriverAcceptInteractor] onDestroy");
        unbindPollingService();
        app = null;
        RideService.getInstance().removeRideListener(this);
        RideService.getInstance().removeInfoListener(this);
    }

    @Override
    public Driver getDriver() {
        // Reads the driver through the current ride's request; the current ride and its request
        // must already exist.
        return RideService.getInstance().getCurrentRide().getRequest().getDriver();
    }

    @Override
    public void onRideChanged(Ride2 ride) {
    }

    @Override
    public void onRideFetched(Ride2 ride) {
        // ACCEPTED_BY_DRIVER stops the service's polling, unbinds and unregisters, and only then
        // reports completion. WAITING_DRIVERS changes nothing. Any other state, including null, is
        // reported as cancelled.
        if ("ACCEPTED_BY_DRIVER".equals(ride.getState())) {
            RideService.getInstance().removeRideListener(this);
            removeForegroundService();
            stopSearch();
            callback.onSearchCompleted();
        } else if ("WAITING_DRIVERS".equals(ride.getState())) {
            // Still waiting for a driver
        } else {
            callback.onSearchCancelled();
        }
    }

    @Override
    public void onRideError(RideResponseException error) {
    }

    @Override
    public void onRideFailed(RideResponseException error) {
        // A failed ride request ends the wait as cancelled.
        callback.onSearchCancelled();
    }

    @Override
    public void onRideInfo(RideInfo rideInfo) {
    }

    @Override
    public void onRideId(String rideId) {
        // Receiving a ride id also ends the wait as cancelled.
        callback.onSearchCancelled();
    }

    private void bindPollingService() {
        Logger.log("[WaitingDriverAcceptInteractor] bindRidePollingService");
        Intent intent = new Intent(app, RidePollingService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // RidePollingConnection.
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bindRequested = true;
    }

    @Override
    public void startRideUpdatePolling(RidePollingService.PollingStateObserver observer) {
        // This and the other delegating methods need the binding to have completed, since
        // pollingService is null before then.
        pollingService.startRideUpdatePolling(observer);
    }

    @Override
    public void startRideRoutePolling(RidePollingService.RouteObserver observer) {
        pollingService.startRideRoutePolling(observer);
    }

    @Override
    public void startDriverRoutePolling(RidePollingService.RideInfoObserver observer) {
        pollingService.startDriverRoutePolling(observer);
    }

    @Override
    public void startRideInfoPolling(RidePollingService.RideUpdateObserver observer) {
        pollingService.startRideInfoPolling(observer);
    }

    @Override
    public void stopRideUpdates() {
        pollingService.stopRideUpdatePolling();
    }

    @Override
    public void stopAllPolling() {
        pollingService.stopAllPolling();
    }

    @Override
    public void stopRideInfoPolling() {
        pollingService.stopRideInfoPolling();
    }

    @Override
    public void removeForegroundService() {
        // Guarded because onRideFetched can call this before the binder has arrived.
        if (pollingService != null) {
            pollingService.stopAllPolling();
            pollingService.stopRideInfoPolling();
        }
    }

    @Override
    public void startRideScreen() {
        pollingService.startRideScreen();
    }

    private void onPollingServiceConnected(RidePollingService service) {
        Logger.log("[WaitingDriverAcceptInteractor] onRidePollingServiceConnected");
        this.pollingService = service;
        // Registers as RideService's polling listener only once the service exists, then releases
        // any sync that startSearch held back.
        RideService.getInstance().setPollingListener(this);
        bound = true;
        if (syncPending) {
            Logger.log("[WaitingDriverAcceptInteractor] onServiceConnected syncAfterBind");
            syncPending = false;
            RideService.getInstance().syncRide();
        }
    }

    private void unbindPollingService() {
        // The bindRequested check makes a second call do nothing, which matters because unbinding
        // a connection that is not bound throws IllegalArgumentException.
        if (connection != null && bindRequested) {
            app.unbindService(connection);
            bindRequested = false;
            bound = false;
        }
    }

    private class RidePollingConnection implements ServiceConnection {

        @Override public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because this connection is only bound to RidePollingService in the
            // same process.
            RidePollingService.LocalBinder binder = (RidePollingService.LocalBinder) service;
            onPollingServiceConnected(binder.getService());
        }

        /**
         * pollingService and bound stay as they were when the connection is lost.
         */
        @Override public void onServiceDisconnected(ComponentName name) {
        }
    }
}
