/*
 * Supplies the ride presenter for injection by resolving the interactor provider and passing that
 * interactor to RideModule.provideRidePresenter. get() goes through provideRidePresenter and then
 * provideRidePresenterInstance, which throws if the module returns null.
 */
package br.com.bravono.presentation.ride.request;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RidePresenterFactory implements Factory<RideContract.Presenter> {
    private final RideModule module;

    private final Provider<RideContract.Interactor> interactorProvider;

    public RidePresenterFactory(RideModule module, Provider<RideContract.Interactor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public RideContract.Presenter get() {
        return provideRidePresenter(module, interactorProvider);
    }

    public static RideContract.Presenter provideRidePresenter(RideModule module, Provider<RideContract.Interactor> interactorProvider) {
        // The interactor is fetched from its provider again on every call, not kept by the
        // factory.
        return provideRidePresenterInstance(module, interactorProvider.get());
    }

    public static RidePresenterFactory create(RideModule module, Provider<RideContract.Interactor> interactorProvider) {
        return new RidePresenterFactory(module, interactorProvider);
    }

    public static RideContract.Presenter provideRidePresenterInstance(RideModule module, RideContract.Interactor interactor) {
        return Preconditions.checkNotNull(module.provideRidePresenter(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
