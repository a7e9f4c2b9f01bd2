/*
 * Gives the status presenter the customer's id, the device token and the current ride from the
 * shared RideService. register stores one listener and subscribes to ride events. The first
 * fetched ride passes its state to that listener, and the listener is then dropped.
 */
package br.com.bravono.presentation.ride.request.status;

import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.repository.DeviceIdentifiers;

public class RideStatusModel implements RideService.RideStateListener, RideStatusContract.Model {

    private final CustomerRepository session;
    private Listener listener;

    RideStatusModel(CustomerRepository session) {
        this.session = session;
    }

    @Override
    public String getCustomerId() {
        // Reads the customer from the session repository on every call.
        return session.getCustomer().id;
    }

    @Override
    public void fetchRideState(Callback callback) {
        // A null callback is ignored; any exception thrown while reading the ride or the payment
        // flag goes to onError instead.
        if (callback != null) {
            try {
                callback.onLoaded(
                        RideService.getInstance().getCurrentRide(),
                        RideService.getInstance().isPaymentPending());
            } catch (Exception e) {
                callback.onError();
            }
        }
    }

    @Override
    public void register(Listener listener) {
        this.listener = listener;
        // The listener is stored before subscribing, so it is already set when ride events start
        // to arrive.
        RideService.getInstance().addRideListener(this);
    }

    @Override
    public void fetchToken(DataCallback callback) {
        callback.onToken(DeviceIdentifiers.getToken());
    }

    @Override
    public void clearToken() {
        DeviceIdentifiers.clearToken();
    }

    @Override
    public void unregister() {
        // Only the service subscription is removed; a listener that never received a ride stays
        // stored.
        RideService.getInstance().removeRideListener(this);
    }

    @Override
    public void onRideId(String rideId) {

    }

    @Override
    public void onRideFetched(Ride2 ride) {
        // Forwards only the first fetched ride's state, then clears the listener; later rides are
        // ignored until register is called again.
        if (listener != null) {
            listener.onRideState(ride.getState());
            listener = null;
        }
    }

    @Override
    public void onRideChanged(Ride2 ride) {

    }

    @Override
    public void onRideFailed(RideResponseException e) {

    }

}
