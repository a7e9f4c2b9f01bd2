/*
 * Supplies a String taken from DatabaseModule.provideDatabaseName and has no other dependencies.
 * Each get() calls the module and rejects a null value through checkNotNull.
 */
package br.com.bravono.infrastructure.di.factories;

import dagger.internal.Preconditions;

public final class AppNameFactory implements dagger.internal.Factory<String> {
    private final DatabaseModule module;

    public AppNameFactory(DatabaseModule module) {
        this.module = module;
    }

    public String getAppName() {
        return provideAppName(module);
    }

    public static String provideAppName(DatabaseModule module) {
        return provideNonNullAppName(module);
    }

    public static AppNameFactory create(DatabaseModule module) {
        return new AppNameFactory(module);
    }

    /**
     * The string returned is whatever provideDatabaseName gives, passed through unchanged once it
     * is known to be non-null.
     */
    public static String provideNonNullAppName(DatabaseModule instance) {
        return Preconditions.checkNotNull(instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public String get() {
        return getAppName();
    }
}
