/*
 * Supplies an AccountRepository by asking AccountRepositoryModule to build one from an
 * AccountService. get() takes the service from the stored provider and passes it, with the module,
 * to provideAccountSettings, which rejects a null result. The static methods do the same work
 * without a factory instance.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.domain.customer.repositories.AccountRepository;
import br.com.bravono.infrastructure.network.retrofit.AccountService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AccountSettingsFactory
        implements Factory<AccountRepository> {
    private final AccountRepositoryModule module;
    private final Provider<AccountService> provider;

    public AccountSettingsFactory(AccountRepositoryModule module, Provider<AccountService> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * Each call fetches the service again and calls the module again, so nothing is cached here.
     */
    @Override
    public AccountRepository get() {
        return getFromProvider(module, provider);
    }

    public static AccountRepository getFromProvider(AccountRepositoryModule instance, Provider<AccountService> provider) {
        return AccountSettingsFactory.provideAccountSettings(instance, provider.get());
    }

    public static AccountSettingsFactory create(AccountRepositoryModule instance, Provider<AccountService> provider) {
        return new AccountSettingsFactory(instance, provider);
    }

    public static AccountRepository provideAccountSettings(AccountRepositoryModule instance, AccountService accountService) {
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // returns null, so this method never hands null to its caller.
        return Preconditions.checkNotNull(instance.providesAccountRepository(accountService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
