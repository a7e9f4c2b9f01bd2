/*
 * Builds RidePresenter directly through its constructor rather than through RideModule. Each get()
 * resolves the interactor provider and returns a new presenter, so no presenter is shared between
 * calls.
 */
package br.com.bravono.presentation.ride.request;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RideViewPresenterFactory implements Factory<RidePresenter> {


    private final Provider<RideContract.Interactor> interactorProvider;

    public RideViewPresenterFactory(Provider<RideContract.Interactor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public RidePresenter get() {
        return newRidePresenter(interactorProvider);
    }

    public static RidePresenter newRidePresenter(Provider<RideContract.Interactor> interactorProvider) {
        return new RidePresenter(interactorProvider.get());
    }

    public static RideViewPresenterFactory create(Provider<RideContract.Interactor> interactorProvider) {
        return new RideViewPresenterFactory(interactorProvider);
    }

    /**
     * Takes an interactor that is already resolved and passes it straight to the constructor, with
     * no provider involved.
     */
    public static RidePresenter newRidePresenterInstance(RideContract.Interactor interactor) {
        return new RidePresenter(interactor);
    }
}
