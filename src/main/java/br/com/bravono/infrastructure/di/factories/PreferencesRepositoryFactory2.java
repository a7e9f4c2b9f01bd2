/*
 * Builds a CustomerDataSource from a SharedPreferences instance, looking up the SharedPreferences
 * provider on each request and passing the result to
 * CustomerModule.provideLocalCustomerDataSource. Its output type is the first input of
 * RideGatewayFactory. get() runs through getPreferencesRepository and the overload that takes a
 * provider, ending in the overload that takes a value. That overload throws NullPointerException
 * if the module returns null, and nothing is cached between calls.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.SharedPreferences;

import br.com.bravono.infrastructure.repository.impl.CustomerDataSource;
import dagger.internal.Preconditions;

public final class PreferencesRepositoryFactory2 implements dagger.internal.Factory<CustomerDataSource> {
    private final CustomerModule module;
    /**
     * Source of the SharedPreferences passed to provideLocalCustomerDataSource.
     */
    private final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

    public PreferencesRepositoryFactory2(CustomerModule module, javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public CustomerDataSource getPreferencesRepository() {
        return providePreferencesRepository(module, sharedPreferencesProvider);
    }

    public static CustomerDataSource providePreferencesRepository(CustomerModule module, javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
        return providePreferencesRepository(module, sharedPreferencesProvider.get());
    }

    public static PreferencesRepositoryFactory2 create(CustomerModule module, javax.inject.Provider<SharedPreferences> sharedPreferencesProvider) {
        return new PreferencesRepositoryFactory2(module, sharedPreferencesProvider);
    }

    /**
     * Overload for callers that already hold the SharedPreferences, which skips the provider
     * lookup.
     */
    public static CustomerDataSource providePreferencesRepository(CustomerModule instance, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(instance.provideLocalCustomerDataSource(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public CustomerDataSource get() {
        return getPreferencesRepository();
    }
}
