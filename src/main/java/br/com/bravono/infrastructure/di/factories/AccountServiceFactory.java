/*
 * Supplies an AccountService by taking a Retrofit instance from its provider and passing it to
 * AccountRepositoryModule.providesAccountService. Each get() runs this chain again, because the
 * class holds only the module and the provider and never a built service. A null from the module
 * ends in a NullPointerException from Dagger's Preconditions.checkNotNull.
 */
package br.com.bravono.infrastructure.di.factories;

import br.com.bravono.infrastructure.network.retrofit.AccountService;
import dagger.internal.Preconditions;

public final class AccountServiceFactory implements dagger.internal.Factory<AccountService> {
    private final AccountRepositoryModule module;
    private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

    public AccountServiceFactory(AccountRepositoryModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public AccountService getAccountService() {
        return provideAccountService(module, retrofitProvider);
    }

    /**
     * Looks up the Retrofit provider at call time, then hands off to the overload that takes a
     * ready Retrofit.
     */
    public static AccountService provideAccountService(AccountRepositoryModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return provideAccountService(module, retrofitProvider.get());
    }

    /**
     * Only wraps the two arguments in a new factory. The module is not called until get() runs.
     */
    public static AccountServiceFactory create(AccountRepositoryModule module, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
        return new AccountServiceFactory(module, retrofitProvider);
    }

    public static AccountService provideAccountService(AccountRepositoryModule instance, retrofit2.Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.providesAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public AccountService get() {
        return getAccountService();
    }
}
