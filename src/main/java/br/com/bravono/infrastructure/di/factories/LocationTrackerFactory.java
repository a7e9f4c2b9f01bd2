/*
 * Builds a LocationProvider from an RxLocation and a LocationRequest via LocationProviderModule.
 * Those two inputs are the types RxLocationFactory and LocationRequestFactory produce. get() runs
 * getFromProviders, which pulls one value from each provider and passes both to
 * provideLocationTracker, where the module's result is null-checked. Each get() repeats both
 * lookups and the module call.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.location.provider.LocationProvider;
import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationTrackerFactory
        implements Factory<LocationProvider> {

    private final LocationProviderModule module;
    /**
     * Supplies the RxLocation, which is asked for first on each get().
     */
    private final Provider<RxLocation> rxLocationProvider;
    /**
     * Supplies the LocationRequest, which is asked for second, after the RxLocation.
     */
    private final Provider<LocationRequest> locationRequestProvider;

    public LocationTrackerFactory(LocationProviderModule module,
                                  Provider<RxLocation> rxLocationProvider,
                                  Provider<LocationRequest> locationRequestProvider) {
        this.module = module;
        this.rxLocationProvider = rxLocationProvider;
        this.locationRequestProvider = locationRequestProvider;
    }

    @Override
    public LocationProvider get() {
        return LocationTrackerFactory.getFromProviders(module, rxLocationProvider, locationRequestProvider);
    }

    public static LocationProvider getFromProviders(LocationProviderModule module,
                                                    Provider<RxLocation> rxLocationProvider,
                                                    Provider<LocationRequest> locationRequestProvider) {
        // Arguments are evaluated left to right, so rxLocationProvider.get() runs before
        // locationRequestProvider.get(). An exception from the first skips the second.
        return LocationTrackerFactory.provideLocationTracker(module, rxLocationProvider.get(), locationRequestProvider.get());
    }

    public static LocationTrackerFactory create(LocationProviderModule module,
                                                Provider<RxLocation> rxLocationProvider,
                                                Provider<LocationRequest> locationRequestProvider) {
        return new LocationTrackerFactory(module, rxLocationProvider, locationRequestProvider);
    }

    public static LocationProvider provideLocationTracker(LocationProviderModule instance,
                                                          RxLocation rxLocation,
                                                          LocationRequest locationRequest) {
        // checkNotNull turns a null LocationProvider from the module into a NullPointerException
        // with this message.
        return Preconditions.checkNotNull(instance.provideLocationProvider(rxLocation, locationRequest), "Cannot return null from a non-@Nullable @Provides method");
    }
}
