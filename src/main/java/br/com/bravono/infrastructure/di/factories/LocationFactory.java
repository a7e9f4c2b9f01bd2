/*
 * Supplies an android.location.Location from AndroidModule.provideLocation, with no dependencies.
 * Every get() asks the module again, so any change in what the module returns is seen on the next
 * call. A null Location makes checkNotNull throw.
 */
package br.com.bravono.infrastructure.di.factories;

import android.location.Location;

import dagger.internal.Preconditions;

public final class LocationFactory implements dagger.internal.Factory<Location> {
    private final AndroidModule module;

    public LocationFactory(AndroidModule module) {
        this.module = module;
    }

    public Location getLocation() {
        return provideLocation(module);
    }

    public static Location provideLocation(AndroidModule module) {
        return provideNonNullLocation(module);
    }

    public static LocationFactory create(AndroidModule module) {
        return new LocationFactory(module);
    }

    public static Location provideNonNullLocation(AndroidModule instance) {
        return Preconditions.checkNotNull(instance.provideLocation(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public Location get() {
        return getLocation();
    }
}
