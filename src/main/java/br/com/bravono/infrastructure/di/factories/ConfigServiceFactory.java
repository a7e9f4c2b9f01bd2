/*
 * Creates the ConfigService from a Retrofit instance. The Retrofit provider is looked up on each
 * call and the result goes to ConfigRepositoryModule.providesAccountService, whose return is used
 * as a ConfigService. No instance is held between calls, so repeated get() calls build through the
 * module each time.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.ConfigService;
import dagger.internal.Preconditions;

public final class ConfigServiceFactory implements dagger.internal.Factory<ConfigService> {
    private final ConfigRepositoryModule module;
    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public ConfigServiceFactory(ConfigRepositoryModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public ConfigService getConfigService() {
        return provideConfigService(module, retrofitProvider);
    }

    public static ConfigService provideConfigService(ConfigRepositoryModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return provideConfigService(module, retrofitProvider.get());
    }

    public static ConfigServiceFactory create(ConfigRepositoryModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return new ConfigServiceFactory(module, retrofitProvider);
    }

    /**
     * The module method called is providesAccountService. Its return value must be a ConfigService
     * for this line to compile, and it is null-checked before being returned.
     */
    public static ConfigService provideConfigService(ConfigRepositoryModule instance, retrofit2.Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providesAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public ConfigService get() {
        return getConfigService();
    }
}
