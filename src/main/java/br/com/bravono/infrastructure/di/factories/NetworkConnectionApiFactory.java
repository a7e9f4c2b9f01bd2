/*
 * Supplies a ConfigEndpoint, the type ConfigGatewayFactory takes as its first input, from
 * ConfigRepositoryModule.providesConfigEndpoint. It has no dependencies. Each get() calls the
 * module again and checks the result for null.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.endpoint.config.ConfigEndpoint;
import dagger.internal.Preconditions;

public final class NetworkConnectionApiFactory implements dagger.internal.Factory<ConfigEndpoint> {
    private final ConfigRepositoryModule module;

    public NetworkConnectionApiFactory(ConfigRepositoryModule module) {
        this.module = module;
    }

    public ConfigEndpoint getNetworkConnectionApi() {
        return provideNetworkConnectionApi(module);
    }

    public static ConfigEndpoint provideNetworkConnectionApi(ConfigRepositoryModule module) {
        return provideNonNullNetworkConnectionApi(module);
    }

    public static NetworkConnectionApiFactory create(ConfigRepositoryModule module) {
        return new NetworkConnectionApiFactory(module);
    }

    public static ConfigEndpoint provideNonNullNetworkConnectionApi(ConfigRepositoryModule instance) {
        // The module is called once per request. The value is held only long enough to be
        // null-checked and returned unchanged.
        ConfigEndpoint provided = instance.providesConfigEndpoint();
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public ConfigEndpoint get() {
        return getNetworkConnectionApi();
    }
}
