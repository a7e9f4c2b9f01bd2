/*
 * Builds GetAddress from a LocationRepository provider for dependency injection. It has the same
 * shape as the GetAddressHints factory: the provider is stored by create, read on each get or
 * createInstance call, and skipped by newInstance.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.LocationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationOriginUseCaseFactory implements Factory {
    private final Provider<LocationRepository> locationRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public LocationOriginUseCaseFactory(final Provider<LocationRepository> locationRepositoryProvider) {
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    public GetAddress createInstance() {
        return provideInstance(locationRepositoryProvider);
    }

    public static GetAddress provideInstance(final Provider<LocationRepository> locationRepositoryProvider) {
        // Each call fetches the repository from the provider and wraps it in a new GetAddress.
        // Nothing is kept between calls.
        return new GetAddress(locationRepositoryProvider.get());
    }

    public static LocationOriginUseCaseFactory create(final Provider<LocationRepository> locationRepositoryProvider) {
        return new LocationOriginUseCaseFactory(locationRepositoryProvider);
    }

    public static GetAddress newInstance(final LocationRepository locationRepository) {
        return new GetAddress(locationRepository);
    }
}
