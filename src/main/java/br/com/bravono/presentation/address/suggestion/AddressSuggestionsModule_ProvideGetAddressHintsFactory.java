/*
 * Supplies a GetAddressHints use case built from a LocationRepository. get passes the stored
 * provider to the Provider overload, which resolves the repository and hands it to the module's
 * provideGetAddressHints. The result is checked for null before it is returned, and nothing is
 * cached, so every get call reaches the module again.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.domain.location.repository.LocationRepository;
import br.com.bravono.domain.usecases.GetAddressHints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressSuggestionsModule_ProvideGetAddressHintsFactory implements Factory
{
    private final AddressSuggestionsDependencyModule module;
    private final Provider<LocationRepository> locationRepositoryProvider;
    
    public AddressSuggestionsModule_ProvideGetAddressHintsFactory(final AddressSuggestionsDependencyModule module, final Provider<LocationRepository> locationRepositoryProvider) {
        this.module = module;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }
    
    @Override
    public GetAddressHints get() {
        // Defers all work to the static overload, so this method and a direct static call behave
        // the same way.
        return provideGetAddressHints(this.module, this.locationRepositoryProvider);
    }
    
    public static GetAddressHints provideGetAddressHints(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<LocationRepository> provider) {
        // The repository is resolved on every call, and whether it is shared is decided by the
        // provider, not by this class.
        return provideGetAddressHints(addressSuggestionsDependencyModule, provider.get());
    }
    
    public static AddressSuggestionsModule_ProvideGetAddressHintsFactory create(final AddressSuggestionsDependencyModule addressSuggestionsDependencyModule, final Provider<LocationRepository> locationRepositoryProvider) {
        return new AddressSuggestionsModule_ProvideGetAddressHintsFactory(addressSuggestionsDependencyModule, locationRepositoryProvider);
    }
    
    public static GetAddressHints provideGetAddressHints(final AddressSuggestionsDependencyModule instance, final LocationRepository locationRepository) {
        // If the module method returns null, this throws a NullPointerException with the message
        // instead of returning a null use case.
        return Preconditions.checkNotNull(instance.provideGetAddressHints(locationRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
