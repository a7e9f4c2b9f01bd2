/*
 * Builds a GetFavoriteAddresses use case for dependency injection. Each get call fetches a
 * repository from the provider and passes it to the module's provideGetFavoriteAddresses. The two
 * static provideUseCase overloads are chosen by argument type: one takes a Provider, the other a
 * ready repository. A null from the module raises an exception, and no instance is kept between
 * calls.
 */
package br.com.bravono.presentation.address.favorite;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import br.com.bravono.domain.usecases.GetFavoriteAddresses;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SaveFavoriteAddressUseCaseFactory implements Factory {
    private final FavoriteAddressModule module;
    private final Provider<FavoriteAddressesRepository> provider;

    public SaveFavoriteAddressUseCaseFactory(FavoriteAddressModule module, Provider<FavoriteAddressesRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GetFavoriteAddresses provideUseCase(FavoriteAddressModule module, FavoriteAddressesRepository repository) {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideGetFavoriteAddresses(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    public GetFavoriteAddresses getUseCase() {
        // Passing the provider selects the Provider overload below, not the repository overload
        // above.
        return provideUseCase(module, provider);
    }

    public static GetFavoriteAddresses provideUseCase(FavoriteAddressModule module, Provider<FavoriteAddressesRepository> provider) {
        // Resolves the provider here, then passes the repository on to the overload that calls the
        // module.
        return provideUseCase(module, provider.get());
    }

    public static SaveFavoriteAddressUseCaseFactory create(FavoriteAddressModule module, Provider<FavoriteAddressesRepository> provider) {
        return new SaveFavoriteAddressUseCaseFactory(module, provider);
    }

    @Override
    public Object get() {
        return getUseCase();
    }
}
