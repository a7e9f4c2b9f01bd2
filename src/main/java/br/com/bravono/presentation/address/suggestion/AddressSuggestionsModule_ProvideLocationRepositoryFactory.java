/*
 * Provides a LocationRepository by passing a LocusService to the module's
 * provideLocationRepository. get resolves the service from the stored provider through the
 * Provider overload and then calls the module. A null repository is rejected with an exception,
 * and because nothing is cached, each get call produces whatever the module returns at that
 * moment.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.infrastructure.network.retrofit.LocusService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressSuggestionsModule_ProvideLocationRepositoryFactory implements Factory
{
    private final AddressSuggestionsDependencyModule module;
    private final Provider<LocusService> locusServiceProvider;
    
    public AddressSuggestionsModule_ProvideLocationRepositoryFactory(final AddressSuggestionsDependencyModule module, final Provider<LocusService> locusServiceProvider) {
        this.module = module;
        // The service provider is stored but not called here, so creating the factory triggers no
        // network setup.
        this.locusServiceProvider = locusServiceProvider;
    }
    
    @Override
    public LocationRepository get() {
        return provideLocationRepository(this.module, this.locusServiceProvider);
    }
    
    public static LocationRepository provideLocationRepository(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<LocusService> provider) {
        // The LocusService is resolved again on every call to this overload.
        return provideLocationRepository(addressSuggestionsDependencyModule, provider.get());
    }
    
    public static AddressSuggestionsModule_ProvideLocationRepositoryFactory create(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<LocusService> locusServiceProvider) {
        return new AddressSuggestionsModule_ProvideLocationRepositoryFactory(addressSuggestionsDependencyModule, locusServiceProvider);
    }
    
    public static LocationRepository provideLocationRepository(final AddressSuggestionsDependencyModule instance, final LocusService locusService) {
        // A null return from the module becomes a NullPointerException with this message, so the
        // repository handed on is never null.
        return Preconditions.checkNotNull(instance.provideLocationRepository(locusService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
