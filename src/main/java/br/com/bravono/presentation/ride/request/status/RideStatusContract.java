/*
 * Declares the interfaces that connect the ride-status screen: a Presenter that holds and changes
 * a RideState, a StatusView that renders each stage of a ride, and a Controller that shows, hides
 * and reports on a status panel through three listener callbacks.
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

        void start();

        void stop();

        void onStateChanged(RideState state);

        void setState(RideState state);
    }

    interface StatusView {
        void showDriver(Driver driver, String distanceAway, boolean withAnimation);

        void showSearching();

        void showArrived();

        void showStarted();

        void showFinished();

        void showCancelled();

        /**
         * Takes a string resource id as a boxed Integer, so the argument can be null.
         */
        void showMessage(@StringRes Integer text);

        void showRide(Ride2 ride);

        void showOptions(List<Integer> options);

        void showState(RideState state);

        void hideProgress();

        void clear();
    }

    interface Controller {
        interface VisibilityListener {
            void onVisibilityChanged(boolean opened);
        }

        interface TextListener {
            void onTextChanged(String text);

            void onTextClick();
        }

        interface DriverListener {
            void onDriverAssigned(Ride2 ride, boolean isDriverBlocked);

            void onCancel();
        }

        void show();

        void hide();

        String getStatusText();

        void setVisibilityListener(VisibilityListener listener);

        void setTextListener(TextListener listener);

        void setDriverListener(DriverListener listener);
    }
}
