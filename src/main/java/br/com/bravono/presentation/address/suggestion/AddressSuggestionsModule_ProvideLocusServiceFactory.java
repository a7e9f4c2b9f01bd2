/*
 * Turns a Retrofit instance into a LocusService by calling the module's provideLocusService. get
 * resolves Retrofit from the stored provider through the Provider overload, passes it to the
 * module, and rejects a null service. No instance is kept here, so each get call asks both the
 * provider and the module again.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddressSuggestionsModule_ProvideLocusServiceFactory implements Factory
{
    private final AddressSuggestionsDependencyModule module;
    private final Provider<Retrofit> retrofitProvider;
    
    public AddressSuggestionsModule_ProvideLocusServiceFactory(final AddressSuggestionsDependencyModule module, final Provider<Retrofit> retrofitProvider) {
        this.module = module;
        // The Retrofit provider is stored unresolved and is only used once get runs.
        this.retrofitProvider = retrofitProvider;
    }
    
    @Override
    public LocusService get() {
        return provideLocusService(this.module, this.retrofitProvider);
    }
    
    public static LocusService provideLocusService(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<Retrofit> provider) {
        // Retrofit is fetched on every call, just before the module builds the service.
        return provideLocusService(addressSuggestionsDependencyModule, provider.get());
    }
    
    public static AddressSuggestionsModule_ProvideLocusServiceFactory create(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<Retrofit> retrofitProvider) {
        return new AddressSuggestionsModule_ProvideLocusServiceFactory(addressSuggestionsDependencyModule, retrofitProvider);
    }
    
    public static LocusService provideLocusService(final AddressSuggestionsDependencyModule instance, final Retrofit retrofit) {
        // checkNotNull throws with the given message if the module returns null.
        return Preconditions.checkNotNull(instance.provideLocusService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
