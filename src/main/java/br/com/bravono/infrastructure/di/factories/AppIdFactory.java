/*
 * Produces the application id string by looking up the EasyApp provider and passing the
 * application to AndroidModule.provideAppId. No value is kept between calls, so every get() looks
 * up the provider and asks the module again. A null id makes checkNotNull throw
 * NullPointerException.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.application.EasyApp;
import dagger.internal.Preconditions;

public final class AppIdFactory implements dagger.internal.Factory<String> {
    private final AndroidModule module;
    private final javax.inject.Provider<EasyApp> applicationProvider;

    public AppIdFactory(AndroidModule module, javax.inject.Provider<EasyApp> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public String getAppId() {
        return provideAppId(module, applicationProvider);
    }

    public static String provideAppId(AndroidModule module, javax.inject.Provider<EasyApp> applicationProvider) {
        return provideAppId(module, applicationProvider.get());
    }

    public static AppIdFactory create(AndroidModule module, javax.inject.Provider<EasyApp> applicationProvider) {
        return new AppIdFactory(module, applicationProvider);
    }

    /**
     * Callers that already hold the EasyApp can use this overload and skip the provider lookup.
     */
    public static String provideAppId(AndroidModule instance, EasyApp application) {
        return Preconditions.checkNotNull(instance.provideAppId(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public String get() {
        return getAppId();
    }
}
