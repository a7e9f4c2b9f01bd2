/*
 * Supplies a favorite-addresses repository for dependency injection. Each get call pulls a service
 * from the injected provider and passes it to the module's repository method. The static helpers
 * expose the same two steps. A null from the module is rejected with an exception carrying the
 * message shown. Nothing is cached, so every call asks the module again.
 */
package br.com.bravono.presentation.address.favorite;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import br.com.bravono.infrastructure.network.retrofit.FavoriteAddressesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoriteAddressRepositoryFactory implements Factory {
    private final FavoriteAddressModule module;
    private final Provider<FavoriteAddressesService> provider;

    public FavoriteAddressRepositoryFactory(FavoriteAddressModule module, Provider<FavoriteAddressesService> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static FavoriteAddressesRepository provideRepositoryFromService(FavoriteAddressModule module, FavoriteAddressesService service) {
        return Preconditions.checkNotNull(module.provideFavoriteAddressesRepository(service), "Cannot return null from a non-@Nullable @Provides method");
    }

    public FavoriteAddressesRepository getRepository() {
        return provideRepository(module, provider);
    }

    public static FavoriteAddressesRepository provideRepository(FavoriteAddressModule module, Provider<FavoriteAddressesService> provider) {
        // The service is fetched when a repository is requested, not when the factory is built.
        return provideRepositoryFromService(module, provider.get());
    }

    public static FavoriteAddressRepositoryFactory create(FavoriteAddressModule module, Provider<FavoriteAddressesService> provider) {
        return new FavoriteAddressRepositoryFactory(module, provider);
    }

    @Override
    public Object get() {
        // Factory is used raw here, so the repository comes back typed as Object.
        return getRepository();
    }
}
