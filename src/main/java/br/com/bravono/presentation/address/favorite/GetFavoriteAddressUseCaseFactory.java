/*
 * Builds an AddFavoriteAddress use case for dependency injection. Each get call fetches a
 * repository from the provider and passes it to the module's provideAddFavoriteAddress. The two
 * static provideUseCase overloads are chosen by argument type: one takes a Provider, the other a
 * ready repository. A null from the module raises an exception, and no instance is kept between
 * calls.
 */
package br.com.bravono.presentation.address.favorite;

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository;
import br.com.bravono.domain.usecases.AddFavoriteAddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetFavoriteAddressUseCaseFactory implements Factory {
    private final FavoriteAddressModule module;
    private final Provider<FavoriteAddressesRepository> provider;

    public GetFavoriteAddressUseCaseFactory(FavoriteAddressModule module, Provider<FavoriteAddressesRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static AddFavoriteAddress provideUseCase(FavoriteAddressModule module, FavoriteAddressesRepository repository) {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideAddFavoriteAddress(repository), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AddFavoriteAddress getUseCase() {
        // Passing the provider selects the Provider overload below, not the repository overload
        // above.
        return provideUseCase(module, provider);
    }

    public static AddFavoriteAddress provideUseCase(FavoriteAddressModule module, Provider<FavoriteAddressesRepository> provider) {
        // Resolves the provider here, then passes the repository on to the overload that calls the
        // module.
        return provideUseCase(module, provider.get());
    }

    public static GetFavoriteAddressUseCaseFactory create(FavoriteAddressModule module, Provider<FavoriteAddressesRepository> provider) {
        return new GetFavoriteAddressUseCaseFactory(module, provider);
    }

    @Override
    public Object get() {
        return getUseCase();
    }
}
