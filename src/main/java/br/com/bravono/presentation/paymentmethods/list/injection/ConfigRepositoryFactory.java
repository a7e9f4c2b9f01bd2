/*
 * Produces the CreditCardRepository by joining a CreditCardRemoteDataSource, the type
 * NetworkServiceFactory supplies, with a CreditCardLocalDataSource, the type CardRepositoryFactory
 * supplies, through AccountModule. get() pulls both from their providers, remote first, and
 * proxyConfigRepository calls provideCreditCardRepository and rejects a null result. The
 * repository it yields is the input that ConfigUseCaseProviderFactory takes.
 */
package br.com.bravono.presentation.paymentmethods.list.injection;

import static dagger.internal.Preconditions.checkNotNull;

import br.com.bravono.domain.config.repositories.CreditCardRepository;
import br.com.bravono.infrastructure.network.endpoint.customer.CreditCardRemoteDataSource;
import br.com.bravono.infrastructure.repository.impl.CreditCardLocalDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<CreditCardRepository> {

    private final AccountModule module;

    /**
     * Supplies the remote card data source, which is passed to the module as the first argument.
     */
    private final Provider<CreditCardRemoteDataSource> apiServiceProvider;

    private final Provider<CreditCardLocalDataSource> creditCardLocalDataSourceProvider;

    public ConfigRepositoryFactory(
            AccountModule module,
            Provider<CreditCardRemoteDataSource> apiServiceProvider,
            Provider<CreditCardLocalDataSource> creditCardLocalDataSourceProvider) {
        this.module = module;
        this.apiServiceProvider = apiServiceProvider;
        this.creditCardLocalDataSourceProvider = creditCardLocalDataSourceProvider;
    }

    @Override
    public CreditCardRepository get() {
        return get(module, apiServiceProvider, creditCardLocalDataSourceProvider);
    }

    public static CreditCardRepository get(
            AccountModule instance,
            Provider<CreditCardRemoteDataSource> apiServiceProvider,
            Provider<CreditCardLocalDataSource> creditCardLocalDataSourceProvider) {
        // Both dependencies are resolved on every call, so each get() may build a repository over
        // different data source objects.
        return proxyConfigRepository(
                instance, apiServiceProvider.get(), creditCardLocalDataSourceProvider.get());
    }

    public static ConfigRepositoryFactory create(
            AccountModule module,
            Provider<CreditCardRemoteDataSource> apiServiceProvider,
            Provider<CreditCardLocalDataSource> creditCardLocalDataSourceProvider) {
        return new ConfigRepositoryFactory(
                module, apiServiceProvider, creditCardLocalDataSourceProvider);
    }

    public static CreditCardRepository proxyConfigRepository(
            AccountModule instance,
            CreditCardRemoteDataSource apiService,
            CreditCardLocalDataSource creditCardLocalDataSource) {
        // Throws a NullPointerException with this message when the module returns null.
        return checkNotNull(
                instance.provideCreditCardRepository(apiService, creditCardLocalDataSource),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
