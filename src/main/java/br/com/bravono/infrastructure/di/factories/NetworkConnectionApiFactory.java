package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.global.ConfigApiClient;
import dagger.internal.Preconditions;

public final class NetworkConnectionApiFactory implements dagger.internal.Factory<ConfigApiClient> {
    private final ConfigRepositoryModule module;

    public NetworkConnectionApiFactory(ConfigRepositoryModule module) {
        this.module = module;
    }

    public ConfigApiClient getNetworkConnectionApi() {
        return provideNetworkConnectionApi(module);
    }

    public static ConfigApiClient provideNetworkConnectionApi(ConfigRepositoryModule module) {
        return provideNonNullNetworkConnectionApi(module);
    }

    public static NetworkConnectionApiFactory create(ConfigRepositoryModule module) {
        return new NetworkConnectionApiFactory(module);
    }

    public static ConfigApiClient provideNonNullNetworkConnectionApi(ConfigRepositoryModule instance) {
        ConfigApiClient provided = instance.provideConfigEndpoint();
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public ConfigApiClient get() {
        return getNetworkConnectionApi();
    }
}
