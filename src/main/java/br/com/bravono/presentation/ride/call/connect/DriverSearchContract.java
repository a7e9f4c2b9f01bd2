/*
 * Declares model, view and presenter roles for a driver search. The model is given a callback, is
 * started and stopped, reports completion or cancellation through that callback, and exposes the
 * driver found. The view shows a driver or a searching state.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.presentation.base.BaseContract;

public interface DriverSearchContract {

    interface DriverSearchModel {

        interface DriverSearchCallback {

            void onSearchCompleted();

            void onSearchCancelled();
        }

        void setCallback(DriverSearchCallback callback);

        void startSearch();

        void stopSearch();

        Driver getDriver();
    }

    interface DriverSearchView extends BaseContract.View {

        void showDriver(Driver driver);

        void showSearching();

        void hideSearching();
    }

    interface DriverSearchPresenter extends BaseContract.Presenter {

        void hideLoading();
    }
}
