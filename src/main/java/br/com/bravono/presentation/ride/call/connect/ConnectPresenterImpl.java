/*
 * Keeps the ride Request being assembled for the connect screen and drives the view from it and
 * from nearby-driver loads. setAddresses or setRequest must come before onRequestConfirmed or
 * onDriverSelected, because both read the request. setPickupLocation and setDropoffLocation start
 * a GetNearbyDrivers query for the given coordinates. The outcome returns through
 * DriverListObserver, which stops loading and then shows the drivers or an error. Info-dialog
 * events read and reset the preferences flag.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.shared.ForbiddenException;
import br.com.bravono.domain.usecases.GetNearbyDrivers;
import br.com.bravono.presentation.address.SelectableAddress;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.base.RxBasePresenter;
import br.com.bravono.presentation.ride.call.connect.ConnectContract.ConnectPreferences;
import br.com.bravono.presentation.ride.call.connect.ConnectContract.ConnectPresenter;
import br.com.bravono.presentation.ride.call.connect.ConnectContract.ConnectView;

import com.google.android.gms.maps.model.LatLng;
import com.zebstudios.yaxi.R;

import java.util.List;

public class ConnectPresenterImpl extends RxBasePresenter<ConnectView> implements ConnectPresenter {

    private GetNearbyDrivers useCase;

    private ConnectPreferences preferences;

    private ConnectView view;

    private Request request;

    public ConnectPresenterImpl(ConnectPreferences preferences, SchedulerProvider applicationProvider,
                                GetNearbyDrivers useCase) {
        super(applicationProvider);
        this.preferences = preferences;
        this.useCase = useCase;
    }

    @Override
    public void attachView(BaseContract.View view) {
        // Casts any BaseContract.View to ConnectView, so attaching a view of another type fails
        // with a ClassCastException.
        this.view = (ConnectView) view;
    }

    @Override
    protected void setView(ConnectView view) {
        this.view = view;
    }

    @Override
    protected ConnectView getView() {
        return view;
    }

    @Override
    public void setAddresses(SelectableAddress origin, SelectableAddress destination) {
        // origin must be non-null. A destination is kept only when it is non-null and its address
        // reports complete; otherwise the request has no destination address.
        Request.RequestBuilder builder = new Request.RequestBuilder();
        builder.withPickupAddress(origin.getAddress());
        if (destination != null && destination.getAddress().isComplete()) {
            builder.withDestinationAddress(destination.getAddress());
        }
        this.request = builder.build();
    }

    public Request getRequest() {
        return this.request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void setPickupLocation(double latitude, double longitude) {
        setLocation(latitude, longitude, false);
    }

    public void setDropoffLocation(double latitude, double longitude) {
        setLocation(latitude, longitude, true);
    }

    private void setLocation(double latitude, double longitude, boolean reloading) {
        LatLng location = new LatLng(latitude, longitude);
        // The flag only decides which view method notifyResult calls: pickup loads pass false and
        // dropoff loads pass true.
        executeSingle(useCase.execute(location), new DriverListObserver(reloading));
    }

    @Override
    public void onInfoRequested() {
        // When the preference is false the request is ignored; onReloadRequested shows the search
        // without this check.
        if (preferences.isConnectInfoVisible()) {
            view.showDriverSearch();
        }
    }

    public void onRequestConfirmed() {
        view.showRideDetails(request.getPickupAddress(), request.getDestinationAddress(), request.getDriver());
    }

    @Override
    public void onInfoDismissed() {
        preferences.resetConnectInfo();
    }

    @Override
    public void onReloadRequested() {
        view.showDriverSearch();
    }

    @Override
    public void onDriverSelected(Driver driver) {
        // Changes the shared request, so if neither setAddresses nor setRequest was called, the
        // null request ends in a NullPointerException.
        request.setDriver(driver);
        onRequestConfirmed();
    }

    @Override
    public void saveError(int code, String message) {
        preferences.saveError(code, message);
    }

    private class DriverListObserver extends io.reactivex.observers.DisposableSingleObserver {

        private boolean reloading;

        DriverListObserver(boolean reloading) {
            this.reloading = reloading;
        }

        @Override
        public void onError(Throwable e) {
            // Loading and progress are cleared on every error, before the branch.
            view.setLoading(false);
            view.hideProgress();

            // A ForbiddenException is handled as an expired session: the invalid-session message
            // and the session-expired screen are shown, and driver and empty visibility are left
            // as they were.
            if (e instanceof ForbiddenException) {
                view.showErrorMessage(R.string.error_invalid_session);
                view.showSessionExpired();
            } else {
                view.showLoadError();
                notifyResult(false);
            }
        }

        @Override
        public void onSuccess(Object drivers) {
            onDriversLoaded((List<Driver>) drivers);
        }

        public void onDriversLoaded(List<Driver> drivers) {
            view.setLoading(false);
            view.hideProgress();
            view.showDrivers(drivers);
            // Null and empty lists both count as no drivers; for example, three drivers pass true
            // and an empty list passes false.
            notifyResult(drivers != null && !drivers.isEmpty());
        }

        private void notifyResult(boolean hasDrivers) {
            // Dropoff loads report through setEmptyVisible and pickup loads through
            // setDriversVisible, each with the same hasDrivers value.
            if (reloading) {
                view.setEmptyVisible(hasDrivers);
            } else {
                view.setDriversVisible(hasDrivers);
            }
        }
    }
}
