/*
 * Builds GetAddressHintDetails for dependency injection from the same kind of LocationRepository
 * provider that the GetAddressHints and GetAddress factories use. create stores the provider, each
 * get or createInstance call reads it once, and newInstance takes a repository directly.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.LocationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationUseCaseFactory2 implements Factory {
    private final Provider<LocationRepository> locationRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public LocationUseCaseFactory2(final Provider<LocationRepository> locationRepositoryProvider) {
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    public GetAddressHintDetails createInstance() {
        return provideInstance(locationRepositoryProvider);
    }

    public static GetAddressHintDetails provideInstance(final Provider<LocationRepository> locationRepositoryProvider) {
        // The provider is read at build time, so a new GetAddressHintDetails is created on each
        // call with whatever repository the provider returns then.
        return new GetAddressHintDetails(locationRepositoryProvider.get());
    }

    public static LocationUseCaseFactory2 create(final Provider<LocationRepository> locationRepositoryProvider) {
        return new LocationUseCaseFactory2(locationRepositoryProvider);
    }

    public static GetAddressHintDetails newInstance(final LocationRepository locationRepository) {
        return new GetAddressHintDetails(locationRepository);
    }
}
