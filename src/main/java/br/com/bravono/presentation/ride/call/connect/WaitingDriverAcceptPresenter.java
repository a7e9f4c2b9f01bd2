/*
 * Forwards screen lifecycle calls to the driver-search interactor and turns its completion and
 * cancellation callbacks into view changes.
 */
package br.com.bravono.presentation.ride.call.connect;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.presentation.base.BaseContract;

public class WaitingDriverAcceptPresenter implements DriverSearchContract.DriverSearchModel.DriverSearchCallback,
                                                     DriverSearchContract.DriverSearchPresenter {

    DriverSearchContract.DriverSearchModel interactor;
    DriverSearchContract.DriverSearchView view;

    public WaitingDriverAcceptPresenter(DriverSearchContract.DriverSearchModel model) {
        this.interactor = model;
    }

    @Override public void attachView(BaseContract.View view) {
        this.view = (DriverSearchContract.DriverSearchView) view;
    }

    /**
     * Shows the current driver first, then registers as callback before startSearch, so results
     * that follow the sync reach this presenter.
     */
    @Override public void hideLoading() {
        Driver driver = interactor.getDriver();
        view.showDriver(driver);
        interactor.setCallback(this);
        interactor.startSearch();
    }

    @Override public void destroy() {
        interactor.stopSearch();
    }

    /**
     * Completion hides the searching state; cancellation shows it again.
     */
    @Override public void onSearchCompleted() {
        view.hideSearching();
    }

    @Override public void onSearchCancelled() {
        view.showSearching();
    }
}
