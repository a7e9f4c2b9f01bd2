/*
 * Declares the three roles of the driver-connect screen. The view renders ride details, the driver
 * list and its loading, empty and error states. The presenter keeps the ride request and reacts to
 * location, info and driver-selection events. The preferences store holds the connect-info flag.
 * The presenter is given pickup or dropoff coordinates, loads nearby drivers and pushes the
 * results and any errors back through the view.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.support.annotation.StringRes;

import br.com.bravono.domain.location.model.Address;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.base.BaseContract;

import java.util.List;

public interface ConnectContract {

    interface ConnectView extends BaseContract.View {

        void showRideDetails(Address pickupAddress, Address destinationAddress, Driver driver);

        void setDriversVisible(boolean visible);

        void setEmptyVisible(boolean visible);

        void showDrivers(List<Driver> drivers);

        void showDriverSearch();

        void hideConnectInfo();

        void setLoading(boolean loading);

        void hideProgress();

        void showSessionExpired();

        void showErrorMessage(@StringRes int id);

        void showLoadError();
    }

    interface ConnectPresenter extends BaseContract.Presenter {

        void setAddresses(SelectableAddress origin, SelectableAddress destination);

        Request getRequest();

        void setRequest(Request request);

        void setPickupLocation(double latitude, double longitude);

        void setDropoffLocation(double latitude, double longitude);

        void onRequestConfirmed();

        void onInfoRequested();

        void onInfoDismissed();

        void onDriverSelected(Driver driver);

        void onReloadRequested();

        /**
         * In the shown implementation this forwards unchanged to the preferences method with the
         * same signature.
         */
        void saveError(int code, String message);
    }

    interface ConnectPreferences {

        boolean isConnectInfoVisible();

        void resetConnectInfo();

        void saveError(int code, String message);
    }
}
