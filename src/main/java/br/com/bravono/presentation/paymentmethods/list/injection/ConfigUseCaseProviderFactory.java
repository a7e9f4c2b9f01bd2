/*
 * Supplies the FavoriteCreditCard use case from AccountModule, built over a CreditCardRepository
 * such as the one ConfigRepositoryFactory yields. Each get() fetches the repository and calls
 * provideFavoriteCreditCard, and a null result from the module raises a NullPointerException.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.domain.usecases.FavoriteCreditCard;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigUseCaseProviderFactory implements Factory<FavoriteCreditCard> {

    private final AccountModule module;

    private final Provider<CreditCardRepository> creditCardRepositoryProvider;

    public ConfigUseCaseProviderFactory(
            AccountModule module, Provider<CreditCardRepository> creditCardRepositoryProvider) {
        this.module = module;
        this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    }

    @Override
    public FavoriteCreditCard get() {
        return get(module, creditCardRepositoryProvider);
    }

    public static FavoriteCreditCard get(
            AccountModule instance, Provider<CreditCardRepository> creditCardRepositoryProvider) {
        // The repository is resolved per call, so every use case gets whatever the provider
        // returns at that moment.
        return proxyConfigUseCase(instance, creditCardRepositoryProvider.get());
    }

    public static ConfigUseCaseProviderFactory create(
            AccountModule module, Provider<CreditCardRepository> creditCardRepositoryProvider) {
        return new ConfigUseCaseProviderFactory(module, creditCardRepositoryProvider);
    }

    public static FavoriteCreditCard proxyConfigUseCase(
            AccountModule instance, CreditCardRepository creditCardRepository) {
        // checkNotNull returns the module's result unchanged when it is not null.
        return checkNotNull(
                instance.provideFavoriteCreditCard(creditCardRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
