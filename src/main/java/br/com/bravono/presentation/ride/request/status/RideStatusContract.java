/*
 * Declares the interfaces that connect the ride-status screen: a Presenter that holds and changes
 * a RideState, a View that renders each stage of a ride, and a Model that reads the current ride
 * and reports its first state to a Listener.
 */
package br.com.bravono.presentation.ride.request.status;

import android.support.annotation.StringRes;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.presentation.ride.request.RideState;

import java.io.Serializable;
import java.util.List;

public interface RideStatusContract {
    /**
     * Extends Serializable, so implementations can be stored wherever Java serialization is used,
     * such as a Bundle extra.
     */
    interface Presenter extends Serializable {
        RideState getState();

        void start(RideState state);

        void setState(RideState state);

        void onStop();

        void unsubscribe();
    }

    interface View {
        /**
         * Takes a string resource id as a boxed Integer, so the argument can be null.
         */
        void showStatusMessage(@StringRes Integer text);

        void showMessages(List<Integer> messages);

        void changeState(RideState state);

        void showDriver(Driver driver, String passCode, boolean isPinCodeRequired);

        void openChat(Ride2 ride);

        void closeChat();

        void showPinCode();

        void hidePinCode();

        void showCardSlider();

        void showTooltip();

        void hideTooltip();

        void collapseCards();
    }

    interface Model {
        String getCustomerId();

        void fetchRideState(Callback callback);

        void register(Listener listener);

        void fetchToken(DataCallback callback);

        void clearToken();

        void unregister();

        interface Callback {
            void onLoaded(Ride2 ride, boolean isPaymentPending);

            void onError();
        }

        interface Listener {
            void onRideState(String state);
        }

        interface DataCallback {
            void onToken(String token);
        }
    }
}
