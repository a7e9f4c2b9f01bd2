/*
 * Supplies a GetAreaEnvironmentConfiguration from AccountModule, built over an AreaRepository
 * taken from its provider on each get(). proxyConfigUseCase makes the module call and turns a null
 * result into a NullPointerException. create returns a new factory around the module and the
 * provider.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.domain.config.repositories.AreaRepository;
import br.com.bravono.domain.usecases.GetAreaEnvironmentConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigUseCaseFactory implements Factory<GetAreaEnvironmentConfiguration> {

    private final AccountModule module;

    private final Provider<AreaRepository> areaRepositoryProvider;

    public ConfigUseCaseFactory(
            AccountModule module, Provider<AreaRepository> areaRepositoryProvider) {
        this.module = module;
        this.areaRepositoryProvider = areaRepositoryProvider;
    }

    @Override
    public GetAreaEnvironmentConfiguration get() {
        return get(module, areaRepositoryProvider);
    }

    public static GetAreaEnvironmentConfiguration get(
            AccountModule instance, Provider<AreaRepository> areaRepositoryProvider) {
        // The repository is looked up at each call rather than at construction, so the provider is
        // consulted only when a use case is requested.
        return proxyConfigUseCase(instance, areaRepositoryProvider.get());
    }

    public static ConfigUseCaseFactory create(
            AccountModule module, Provider<AreaRepository> areaRepositoryProvider) {
        return new ConfigUseCaseFactory(module, areaRepositoryProvider);
    }

    public static GetAreaEnvironmentConfiguration proxyConfigUseCase(
            AccountModule instance, AreaRepository areaRepository) {
        // A null from provideGetAreaEnvironmentConfiguration fails here with the fixed message.
        return checkNotNull(
                instance.provideGetAreaEnvironmentConfiguration(areaRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
