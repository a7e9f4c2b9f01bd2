/*
 * Produces a GetAddressHintDetails use case from a LocationRepository. get sends the stored
 * provider through the Provider overload, which resolves the repository and passes it to the
 * module's provideGetAddressHintDetails. The module's result is checked for null, and this class
 * keeps no copy of it, so every get call asks the module for a new result.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.usecases.GetAddressHintDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressSuggestionsModule_ProvideGetCurrentLocationFactory implements Factory
{
    private final AddressSuggestionsDependencyModule module;
    private final Provider<LocationRepository> locationRepositoryProvider;
    
    public AddressSuggestionsModule_ProvideGetCurrentLocationFactory(final AddressSuggestionsDependencyModule module, final Provider<LocationRepository> locationRepositoryProvider) {
        this.module = module;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }
    
    @Override
    public GetAddressHintDetails get() {
        // Works only through the static overloads, so these static methods are the single path to
        // the module.
        return provideGetCurrentLocation(this.module, this.locationRepositoryProvider);
    }
    
    public static GetAddressHintDetails provideGetCurrentLocation(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<LocationRepository> provider) {
        // The repository is resolved on every call, before the module is invoked.
        return provideGetCurrentLocation(addressSuggestionsDependencyModule, provider.get());
    }
    
    public static AddressSuggestionsModule_ProvideGetCurrentLocationFactory create(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<LocationRepository> locationRepositoryProvider) {
        return new AddressSuggestionsModule_ProvideGetCurrentLocationFactory(addressSuggestionsDependencyModule, locationRepositoryProvider);
    }
    
    public static GetAddressHintDetails provideGetCurrentLocation(final AddressSuggestionsDependencyModule instance, final LocationRepository locationRepository) {
        // The module method called here is provideGetAddressHintDetails. A null result is turned
        // into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideGetAddressHintDetails(locationRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
