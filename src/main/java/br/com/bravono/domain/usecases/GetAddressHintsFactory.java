/*
 * Builds GetAddressHints from a LocationRepository provider for dependency injection. The provider
 * is stored by create and read once on each get or createInstance call; newInstance skips it and
 * takes a repository directly.
 */
package br.com.bravono.domain.usecases;

import br.com.bravono.domain.location.repository.LocationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetAddressHintsFactory implements Factory {
    private final Provider<LocationRepository> locationRepositoryProvider;

    @Override
    public Object get() {
        return createInstance();
    }

    public GetAddressHintsFactory(final Provider<LocationRepository> locationRepositoryProvider) {
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    public GetAddressHints createInstance() {
        return provideInstance(locationRepositoryProvider);
    }

    public static GetAddressHints provideInstance(final Provider<LocationRepository> locationRepositoryProvider) {
        // A new GetAddressHints is constructed on every call, and the repository is fetched from
        // the provider at that moment.
        return new GetAddressHints(locationRepositoryProvider.get());
    }

    public static GetAddressHintsFactory create(final Provider<LocationRepository> locationRepositoryProvider) {
        return new GetAddressHintsFactory(locationRepositoryProvider);
    }

    public static GetAddressHints newInstance(final LocationRepository locationRepository) {
        return new GetAddressHints(locationRepository);
    }
}
