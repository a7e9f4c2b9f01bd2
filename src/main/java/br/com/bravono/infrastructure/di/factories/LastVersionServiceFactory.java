/*
 * Creates a LastVersionService from a Retrofit instance by calling
 * SplashModule.provideCheckUpdateService. The Retrofit provider is looked up on each request, so
 * this class keeps only the module and the provider and never a built service. A null from the
 * module surfaces as a NullPointerException from checkNotNull.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.LastVersionService;
import dagger.internal.Preconditions;

public final class LastVersionServiceFactory implements dagger.internal.Factory<LastVersionService> {
    private final SplashModule module;
    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public LastVersionServiceFactory(SplashModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public LastVersionService getLastVersionService() {
        return provideLastVersionService(module, retrofitProvider);
    }

    public static LastVersionService provideLastVersionService(SplashModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return provideLastVersionService(module, retrofitProvider.get());
    }

    public static LastVersionServiceFactory create(SplashModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return new LastVersionServiceFactory(module, retrofitProvider);
    }

    /**
     * The module method is named provideCheckUpdateService, but its result is the
     * LastVersionService handed out here.
     */
    public static LastVersionService provideLastVersionService(SplashModule instance, retrofit2.Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideCheckUpdateService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public LastVersionService get() {
        return getLastVersionService();
    }
}
