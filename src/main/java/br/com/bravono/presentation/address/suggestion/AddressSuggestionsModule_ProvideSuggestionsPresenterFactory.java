/*
 * Builds an AddressSuggestionsContract.Presenter through the module's
 * provideAddressSuggestionsPresenter. Six providers are stored at construction, and each get call
 * resolves them in a fixed order and passes the results to the module in that same order. The
 * result is checked for null and is not cached. This order differs from the one
 * AddressSuggestionsPresenter_Factory uses for the presenter constructor, so the two classes must
 * be kept aligned with their own targets separately.
 */
package br.com.bravono.presentation.address.suggestion;

import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.usecases.AddFavoriteAddress;
import br.com.bravono.domain.usecases.GetFavoriteAddresses;
import br.com.bravono.domain.usecases.RemoveFavoriteAddress;
import br.com.bravono.domain.usecases.GetRecentAddresses;
import br.com.bravono.domain.usecases.UpdateFavoriteAddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressSuggestionsModule_ProvideSuggestionsPresenterFactory implements Factory {
    private final AddressSuggestionsDependencyModule module;
    /**
     * The numbered providers follow argument position, not use case. First holds
     * GetRecentAddresses, second RemoveFavoriteAddress, third UpdateFavoriteAddress, fourth
     * GetFavoriteAddresses and fifth AddFavoriteAddress.
     */
    private final Provider<GetRecentAddresses> firstUseCaseProvider;
    private final Provider<RemoveFavoriteAddress> secondUseCaseProvider;
    private final Provider<UpdateFavoriteAddress> thirdUseCaseProvider;
    private final Provider<GetFavoriteAddresses> fourthUseCaseProvider;
    private final Provider<AddFavoriteAddress> fifthUseCaseProvider;
    /**
     * Holds the SchedulerProvider, which is passed sixth and last.
     */
    private final Provider<SchedulerProvider> applicationProvider;

    public AddressSuggestionsModule_ProvideSuggestionsPresenterFactory(final AddressSuggestionsDependencyModule module, final Provider<GetRecentAddresses> firstUseCaseProvider, final Provider<RemoveFavoriteAddress> secondUseCaseProvider, final Provider<UpdateFavoriteAddress> thirdUseCaseProvider, final Provider<GetFavoriteAddresses> fourthUseCaseProvider, final Provider<AddFavoriteAddress> fifthUseCaseProvider, final Provider<SchedulerProvider> applicationProvider) {
        this.module = module;
        this.firstUseCaseProvider = firstUseCaseProvider;
        this.secondUseCaseProvider = secondUseCaseProvider;
        this.thirdUseCaseProvider = thirdUseCaseProvider;
        this.fourthUseCaseProvider = fourthUseCaseProvider;
        this.fifthUseCaseProvider = fifthUseCaseProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AddressSuggestionsContract.Presenter get() {
        // Hands the stored providers to the static overload without resolving them.
        return provideSuggestionsPresenter(this.module, this.firstUseCaseProvider, this.secondUseCaseProvider, this.thirdUseCaseProvider, this.fourthUseCaseProvider, this.fifthUseCaseProvider, this.applicationProvider);
    }

    public static AddressSuggestionsContract.Presenter provideSuggestionsPresenter(final AddressSuggestionsDependencyModule module, final Provider<GetRecentAddresses> firstUseCaseProvider, final Provider<RemoveFavoriteAddress> secondUseCaseProvider, final Provider<UpdateFavoriteAddress> thirdUseCaseProvider, final Provider<GetFavoriteAddresses> fourthUseCaseProvider, final Provider<AddFavoriteAddress> fifthUseCaseProvider, final Provider<SchedulerProvider> applicationProvider) {
        // The providers are resolved left to right, from first to fifth and then the scheduler, so
        // an exception from one provider stops the ones after it from being asked.
        return provideSuggestionsPresenter(module, firstUseCaseProvider.get(), secondUseCaseProvider.get(), thirdUseCaseProvider.get(), fourthUseCaseProvider.get(), fifthUseCaseProvider.get(), applicationProvider.get());
    }

    public static AddressSuggestionsModule_ProvideSuggestionsPresenterFactory create(final AddressSuggestionsDependencyModule module, final Provider<GetRecentAddresses> firstUseCaseProvider, final Provider<RemoveFavoriteAddress> secondUseCaseProvider, final Provider<UpdateFavoriteAddress> thirdUseCaseProvider, final Provider<GetFavoriteAddresses> fourthUseCaseProvider, final Provider<AddFavoriteAddress> fifthUseCaseProvider, final Provider<SchedulerProvider> applicationProvider) {
        // Stores the providers without checking them; a null provider only fails when get is first
        // called.
        return new AddressSuggestionsModule_ProvideSuggestionsPresenterFactory(module, firstUseCaseProvider, secondUseCaseProvider, thirdUseCaseProvider, fourthUseCaseProvider, fifthUseCaseProvider, applicationProvider);
    }

    /**
     * The parameter getPlaceDetails carries the RemoveFavoriteAddress use case, and
     * saveRecentAddress carries UpdateFavoriteAddress. They keep those positions when passed on to
     * the module.
     */
    public static AddressSuggestionsContract.Presenter provideSuggestionsPresenter(final AddressSuggestionsDependencyModule instance, final GetRecentAddresses getRecentAddresses, final RemoveFavoriteAddress getPlaceDetails, final UpdateFavoriteAddress saveRecentAddress, final GetFavoriteAddresses getFavoriteAddresses, final AddFavoriteAddress addFavoriteAddress, final SchedulerProvider application) {
        // The module receives the use cases in this order: recent addresses, remove favorite,
        // update favorite, get favorites, add favorite, then scheduler. A null result throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideAddressSuggestionsPresenter(getRecentAddresses, getPlaceDetails, saveRecentAddress, getFavoriteAddresses, addFavoriteAddress, application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
