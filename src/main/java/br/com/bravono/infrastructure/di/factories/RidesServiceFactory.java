/*
 * Creates a RidesService from a Retrofit instance through RidesModule.provideRidesService. The
 * Retrofit provider is looked up on every request and the module result is checked for null. get()
 * therefore either returns a non-null service or throws NullPointerException. No service is cached
 * here.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.RidesService;
import dagger.internal.Preconditions;

public final class RidesServiceFactory implements dagger.internal.Factory<RidesService> {
    private final RidesModule module;
    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public RidesServiceFactory(RidesModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public RidesService getRidesService() {
        return provideRidesService(module, retrofitProvider);
    }

    public static RidesService provideRidesService(RidesModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return provideRidesService(module, retrofitProvider.get());
    }

    public static RidesServiceFactory create(RidesModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return new RidesServiceFactory(module, retrofitProvider);
    }

    /**
     * The overload with a ready Retrofit performs both the module call and the null check.
     */
    public static RidesService provideRidesService(RidesModule instance, retrofit2.Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideRidesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public RidesService get() {
        return getRidesService();
    }
}
