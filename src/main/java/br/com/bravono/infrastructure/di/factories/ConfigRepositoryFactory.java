/*
 * Supplies an AreaRepository by taking a ConfigService from its provider and passing it to
 * ConfigRepositoryModule.providesAreaRepository. get() goes through getConfigRepository and the
 * overload that takes a provider, down to the overload that takes a value and enforces non-null.
 * Every call repeats both the provider lookup and the module call.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.infrastructure.network.retrofit.ConfigService;
import dagger.internal.Preconditions;

public final class ConfigRepositoryFactory implements dagger.internal.Factory<AreaRepository> {
    private final ConfigRepositoryModule module;
    /**
     * Yields the ConfigService that becomes the only argument to providesAreaRepository.
     */
    private final javax.inject.Provider<ConfigService> configServiceProvider;

    public ConfigRepositoryFactory(ConfigRepositoryModule module, javax.inject.Provider<ConfigService> configServiceProvider) {
        this.module = module;
        this.configServiceProvider = configServiceProvider;
    }

    public AreaRepository getConfigRepository() {
        return provideConfigRepository(module, configServiceProvider);
    }

    public static AreaRepository provideConfigRepository(ConfigRepositoryModule module, javax.inject.Provider<ConfigService> configServiceProvider) {
        return provideConfigRepository(module, configServiceProvider.get());
    }

    public static ConfigRepositoryFactory create(ConfigRepositoryModule module, javax.inject.Provider<ConfigService> configServiceProvider) {
        return new ConfigRepositoryFactory(module, configServiceProvider);
    }

    /**
     * A null AreaRepository from the module shows up here as a NullPointerException with the fixed
     * message.
     */
    public static AreaRepository provideConfigRepository(ConfigRepositoryModule instance, ConfigService configService) {
        return Preconditions.checkNotNull(instance.providesAreaRepository(configService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AreaRepository get() {
        return getConfigRepository();
    }
}
