/*
 * Provides a LocationRequest straight from LocationProviderModule with no other inputs. The result
 * is one of the two inputs LocationTrackerFactory takes.
 */
package br.com.bravono.infrastructure.di.factories;

import com.google.android.gms.location.LocationRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationRequestFactory
        implements Factory<LocationRequest> {
    /**
     * The module is the only state, since provideLocationRequest takes no arguments.
     */
    private final LocationProviderModule module;

    public LocationRequestFactory(LocationProviderModule module) {
        this.module = module;
    }

    @Override
    public LocationRequest get() {
        // Runs the module method on every call.
        return LocationRequestFactory.getFromModule(module);
    }

    public static LocationRequest getFromModule(LocationProviderModule instance) {
        return LocationRequestFactory.provideLocationRequest(instance);
    }

    public static LocationRequestFactory create(LocationProviderModule instance) {
        return new LocationRequestFactory(instance);
    }

    public static LocationRequest provideLocationRequest(LocationProviderModule instance) {
        // checkNotNull throws with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideLocationRequest(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
