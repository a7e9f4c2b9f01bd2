/*
 * Provides a RecentAddressesRepository directly from RecentAddressModule, which needs no further
 * inputs, so the factory has no Provider field.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.location.repository.RecentAddressesRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationSourceFactory implements Factory<RecentAddressesRepository> {

    private final RecentAddressModule module;

    public LocationSourceFactory(RecentAddressModule module) {
        this.module = module;
    }

    @Override
    public RecentAddressesRepository get() {
        // Calls the module anew each time, and no instance is kept here.
        return getFromModule(module);
    }

    public static RecentAddressesRepository getFromModule(RecentAddressModule instance) {
        return provideLocationSource(instance);
    }

    public static LocationSourceFactory create(RecentAddressModule instance) {
        return new LocationSourceFactory(instance);
    }

    public static RecentAddressesRepository provideLocationSource(RecentAddressModule instance) {
        // A null repository from the module is rejected by checkNotNull with a
        // NullPointerException.
        return Preconditions.checkNotNull(instance.provideRecentAddressesRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
