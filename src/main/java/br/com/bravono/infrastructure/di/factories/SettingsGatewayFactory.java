/*
 * Supplies a CountryCodeRepository that AccountRepositoryModule.providesCountryCodeRepository
 * builds from an Android Context. Each get() looks up the Context provider, passes the Context to
 * the module and rejects a null repository through checkNotNull. It keeps no built repository and
 * shares its module type with AccountServiceFactory.
 */
package br.com.bravono.infrastructure.di.factories;

import android.content.Context;

import br.com.bravono.domain.customer.repositories.CountryCodeRepository;
import dagger.internal.Preconditions;

public final class SettingsGatewayFactory implements dagger.internal.Factory<CountryCodeRepository> {
    private final AccountRepositoryModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public SettingsGatewayFactory(AccountRepositoryModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public CountryCodeRepository getSettingsGateway() {
        return provideSettingsGateway(module, contextProvider);
    }

    /**
     * The Context is looked up at call time, so a different provider result on later calls reaches
     * the module unchanged.
     */
    public static CountryCodeRepository provideSettingsGateway(AccountRepositoryModule module, javax.inject.Provider<Context> contextProvider) {
        return provideSettingsGateway(module, contextProvider.get());
    }

    public static SettingsGatewayFactory create(AccountRepositoryModule module, javax.inject.Provider<Context> contextProvider) {
        return new SettingsGatewayFactory(module, contextProvider);
    }

    public static CountryCodeRepository provideSettingsGateway(AccountRepositoryModule instance, Context context) {
        return Preconditions.checkNotNull(instance.providesCountryCodeRepository(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override public CountryCodeRepository get() {
        return getSettingsGateway();
    }
}
