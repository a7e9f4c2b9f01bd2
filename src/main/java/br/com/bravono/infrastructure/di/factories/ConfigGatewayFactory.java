/*
 * Builds the GlobalRepository from a ConfigEndpoint and a ConfigCache, each drawn from its own
 * provider and passed to ConfigRepositoryModule.providesGlobalRepository. Control goes from get()
 * to getConfigGateway(), then to the overload that takes providers and looks both up. It ends in
 * the overload that takes plain values and applies the null check. Nothing is cached, so each
 * get() looks up both providers and calls the module again.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.config.repositories.GlobalRepository;
import br.com.bravono.infrastructure.network.cache.ConfigCache;
import br.com.bravono.infrastructure.network.endpoint.config.ConfigEndpoint;
import dagger.internal.Preconditions;

public final class ConfigGatewayFactory implements dagger.internal.Factory<GlobalRepository> {
    private final ConfigRepositoryModule module;
    /**
     * Source of the ConfigEndpoint, which is passed as the first argument to
     * providesGlobalRepository.
     */
    private final javax.inject.Provider<ConfigEndpoint> networkConnectionApiProvider;
    /**
     * Source of the ConfigCache, which is passed as the second argument.
     */
    private final javax.inject.Provider<ConfigCache> networkInfoProvider;

    public ConfigGatewayFactory(ConfigRepositoryModule module, javax.inject.Provider<ConfigEndpoint> networkConnectionApiProvider, javax.inject.Provider<ConfigCache> networkInfoProvider) {
        this.module = module;
        this.networkConnectionApiProvider = networkConnectionApiProvider;
        this.networkInfoProvider = networkInfoProvider;
    }

    public GlobalRepository getConfigGateway() {
        return provideConfigGateway(module, networkConnectionApiProvider, networkInfoProvider);
    }

    public static GlobalRepository provideConfigGateway(ConfigRepositoryModule module, javax.inject.Provider<ConfigEndpoint> networkConnectionApiProvider, javax.inject.Provider<ConfigCache> networkInfoProvider) {
        // Java evaluates arguments left to right, so the endpoint is obtained before the cache.
        // The order only matters if either provider has side effects.
        return provideConfigGateway(module, networkConnectionApiProvider.get(), networkInfoProvider.get());
    }

    public static ConfigGatewayFactory create(ConfigRepositoryModule module, javax.inject.Provider<ConfigEndpoint> networkConnectionApiProvider, javax.inject.Provider<ConfigCache> networkInfoProvider) {
        return new ConfigGatewayFactory(module, networkConnectionApiProvider, networkInfoProvider);
    }

    /**
     * Throws NullPointerException with the fixed message if the module returns null.
     */
    public static GlobalRepository provideConfigGateway(ConfigRepositoryModule instance, ConfigEndpoint networkConnectionApi, ConfigCache networkInfo) {
        return Preconditions.checkNotNull(instance.providesGlobalRepository(networkConnectionApi, networkInfo), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GlobalRepository get() {
        return getConfigGateway();
    }
}
