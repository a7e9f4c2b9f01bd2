/*
 * Supplies GetLocation from AccountModule, wrapping a LocationProvider fetched from its provider
 * at each get(). The static get and proxyLocationUseCase let a caller skip the instance, and a
 * null from provideGetLocation fails with a NullPointerException.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.domain.location.provider.LocationProvider;
import br.com.bravono.domain.usecases.GetLocation;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationUseCaseFactory implements Factory<GetLocation> {

    private final AccountModule module;

    private final Provider<LocationProvider> locationProvider;

    public LocationUseCaseFactory(
            AccountModule module, Provider<LocationProvider> locationProvider) {
        this.module = module;
        this.locationProvider = locationProvider;
    }

    @Override
    public GetLocation get() {
        return get(module, locationProvider);
    }

    public static GetLocation get(AccountModule instance, Provider<LocationProvider> locationProvider) {
        // One provider lookup happens per call, and the result is whatever use case the module
        // builds around it.
        return proxyLocationUseCase(instance, locationProvider.get());
    }

    public static LocationUseCaseFactory create(
            AccountModule module, Provider<LocationProvider> locationProvider) {
        return new LocationUseCaseFactory(module, locationProvider);
    }

    public static GetLocation proxyLocationUseCase(
            AccountModule instance, LocationProvider locationProvider) {
        // The null check covers the returned use case, not the LocationProvider passed in.
        return checkNotNull(
                instance.provideGetLocation(locationProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
