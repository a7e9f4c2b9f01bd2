/*
 * Creates an AddressSuggestionsPresenter by calling its constructor directly, with no module
 * involved. The six providers are stored at construction, and each get call resolves all of them
 * and passes the results to the constructor. No presenter is kept here, so each get call yields a
 * new instance. The constructor's order is GetRecentAddresses, UpdateFavoriteAddress,
 * GetFavoriteAddresses, AddFavoriteAddress, RemoveFavoriteAddress, SchedulerProvider. This differs
 * from the module factory's order, where RemoveFavoriteAddress comes second.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.AddFavoriteAddress;
import br.com.bravono.domain.usecases.GetFavoriteAddresses;
import br.com.bravono.domain.usecases.RemoveFavoriteAddress;
import br.com.bravono.domain.usecases.GetRecentAddresses;
import br.com.bravono.domain.usecases.UpdateFavoriteAddress;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressSuggestionsPresenter_Factory implements Factory
{
    private final Provider<GetRecentAddresses> getRecentAddressesProvider;
    /**
     * Despite the field name, this provider holds the UpdateFavoriteAddress use case, and it is
     * passed second to the constructor.
     */
    private final Provider<UpdateFavoriteAddress> saveRecentAddressProvider;
    private final Provider<GetFavoriteAddresses> getFavoriteAddressesProvider;
    /**
     * Holds the AddFavoriteAddress use case, which is passed fourth.
     */
    private final Provider<AddFavoriteAddress> useCaseProvider;
    /**
     * Holds the RemoveFavoriteAddress use case, which is passed fifth, just before the scheduler.
     */
    private final Provider<RemoveFavoriteAddress> getPlaceDetailsProvider;
    private final Provider<SchedulerProvider> applicationProvider;
    
    public AddressSuggestionsPresenter_Factory(final Provider<GetRecentAddresses> getRecentAddressesProvider, final Provider<UpdateFavoriteAddress> saveRecentAddressProvider, final Provider<GetFavoriteAddresses> getFavoriteAddressesProvider, final Provider<AddFavoriteAddress> useCaseProvider, final Provider<RemoveFavoriteAddress> getPlaceDetailsProvider, final Provider<SchedulerProvider> applicationProvider) {
        this.getRecentAddressesProvider = getRecentAddressesProvider;
        this.saveRecentAddressProvider = saveRecentAddressProvider;
        this.getFavoriteAddressesProvider = getFavoriteAddressesProvider;
        this.useCaseProvider = useCaseProvider;
        this.getPlaceDetailsProvider = getPlaceDetailsProvider;
        this.applicationProvider = applicationProvider;
    }
    
    @Override
    public AddressSuggestionsPresenter get() {
        // Passes the providers unresolved to the Provider-taking newInstance, which does the
        // resolving.
        return newInstance(this.getRecentAddressesProvider, this.saveRecentAddressProvider, this.getFavoriteAddressesProvider, this.useCaseProvider, this.getPlaceDetailsProvider, this.applicationProvider);
    }
    
    public static AddressSuggestionsPresenter newInstance(final Provider<GetRecentAddresses> getRecentAddressesProvider, final Provider<UpdateFavoriteAddress> saveRecentAddressProvider, final Provider<GetFavoriteAddresses> getFavoriteAddressesProvider, final Provider<AddFavoriteAddress> useCaseProvider, final Provider<RemoveFavoriteAddress> getPlaceDetailsProvider, final Provider<SchedulerProvider> applicationProvider) {
        // Each get is evaluated left to right, in constructor order, so a failing provider stops
        // the ones after it and no presenter is created.
        return new AddressSuggestionsPresenter(getRecentAddressesProvider.get(), saveRecentAddressProvider.get(), getFavoriteAddressesProvider.get(), useCaseProvider.get(), getPlaceDetailsProvider.get(), applicationProvider.get());
    }
    
    public static AddressSuggestionsPresenter_Factory create(final Provider<GetRecentAddresses> getRecentAddressesProvider, final Provider<UpdateFavoriteAddress> saveRecentAddressProvider, final Provider<GetFavoriteAddresses> getFavoriteAddressesProvider, final Provider<AddFavoriteAddress> useCaseProvider, final Provider<RemoveFavoriteAddress> getPlaceDetailsProvider, final Provider<SchedulerProvider> applicationProvider) {
        // Only stores the providers, so a null provider is not noticed until the first get call.
        return new AddressSuggestionsPresenter_Factory(getRecentAddressesProvider, saveRecentAddressProvider, getFavoriteAddressesProvider, useCaseProvider, getPlaceDetailsProvider, applicationProvider);
    }
    
    public static AddressSuggestionsPresenter newInstance(final GetRecentAddresses getRecentAddresses, final UpdateFavoriteAddress saveRecentAddress, final GetFavoriteAddresses getFavoriteAddresses, final AddFavoriteAddress addFavoriteAddress, final RemoveFavoriteAddress getPlaceDetails, final SchedulerProvider schedulerProvider) {
        // Calls new directly, so every call returns a distinct presenter. Because the arguments
        // match the constructor by position and several of them are named differently from their
        // types, reordering them here would silently pass the wrong use case only if the types
        // matched.
        return new AddressSuggestionsPresenter(getRecentAddresses, saveRecentAddress, getFavoriteAddresses, addFavoriteAddress, getPlaceDetails, schedulerProvider);
    }
}
