/*
 * Supplies a ConfigCache, the type ConfigGatewayFactory takes as its second input, from
 * ConfigRepositoryModule.providesConfigCache. It has no dependencies. Each get() calls the module
 * and passes the result through checkNotNull, so no ConfigCache is stored here.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.cache.ConfigCache;
import dagger.internal.Preconditions;

public final class NetworkInfoFactory implements dagger.internal.Factory<ConfigCache> {
    private final ConfigRepositoryModule module;

    public NetworkInfoFactory(ConfigRepositoryModule module) {
        this.module = module;
    }

    public ConfigCache getNetworkInfo() {
        return provideNetworkInfo(module);
    }

    public static ConfigCache provideNetworkInfo(ConfigRepositoryModule module) {
        return provideNonNullNetworkInfo(module);
    }

    public static NetworkInfoFactory create(ConfigRepositoryModule module) {
        return new NetworkInfoFactory(module);
    }

    public static ConfigCache provideNonNullNetworkInfo(ConfigRepositoryModule instance) {
        // One module call per request. A null here makes the next line throw NullPointerException.
        ConfigCache provided = instance.providesConfigCache();
        return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public ConfigCache get() {
        return getNetworkInfo();
    }
}
