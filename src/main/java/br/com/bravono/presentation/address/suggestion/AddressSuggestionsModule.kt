/*
 * Dagger module that builds the address search and suggestion presenters. A Retrofit instance
 * qualified with Condition.LOCUS becomes a LocusService, which backs LocusLocationRepository as
 * the LocationRepository. That repository feeds GetAddressHints and GetAddressHintDetails, which
 * go into SearchAddressPresenter together with the injected favorite, customer and scheduler
 * dependencies. The suggestions presenter only receives use cases and a scheduler provider taken
 * from the graph. No provider is scoped, so Dagger builds a new object for every injection.
 */
package br.com.bravono.presentation.address.suggestion

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.location.repository.LocationRepository
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.GetAddressHintDetails
import br.com.bravono.domain.usecases.GetAddressHints
import br.com.bravono.domain.usecases.GetFavoriteAddresses
import br.com.bravono.domain.usecases.GetRecentAddresses
import br.com.bravono.domain.usecases.RemoveFavoriteAddress
import br.com.bravono.domain.usecases.UpdateFavoriteAddress
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.LocusService
import br.com.bravono.infrastructure.repository.LocusLocationRepository
import br.com.bravono.presentation.address.search.SearchAddressContract
import br.com.bravono.presentation.address.search.SearchAddressPresenter
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class AddressSuggestionsModule {

    @Provides
    fun provideLocusService(@ConditionQualifier(Condition.LOCUS) retrofit: Retrofit): LocusService {
        // The qualifier picks the Retrofit bound to Condition.LOCUS, so the service uses that
        // instance's base URL and converters; create returns a proxy that implements the
        // interface.
        return retrofit.create(LocusService::class.java)
    }

    @Provides
    fun provideLocationRepository(locusService: LocusService): LocationRepository {
        return LocusLocationRepository(locusService)
    }

    @Provides
    fun provideGetAddressHints(repository: LocationRepository): GetAddressHints {
        return GetAddressHints(repository)
    }

    @Provides
    fun provideGetAddressHintDetails(repository: LocationRepository): GetAddressHintDetails {
        return GetAddressHintDetails(repository)
    }

    @Provides
    fun provideSearchAddressPresenter(
        getAddressHints: GetAddressHints,
        getAddressHintDetails: GetAddressHintDetails,
        addFavoriteAddress: AddFavoriteAddress,
        customerRepository: CustomerRepository,
        schedulerProvider: SchedulerProvider): SearchAddressContract.Presenter {
        // The return type is the contract interface, so consumers depend on
        // SearchAddressContract.Presenter and not on the concrete class.
        return SearchAddressPresenter(getAddressHints, getAddressHintDetails, addFavoriteAddress, customerRepository,
            schedulerProvider)
    }

    @Provides
    fun provideAddressSuggestionsPresenter(
        getRecentAddresses: GetRecentAddresses,
        removeFavoriteAddress: RemoveFavoriteAddress,
        updateFavoriteAddress: UpdateFavoriteAddress,
        getFavoriteAddresses: GetFavoriteAddresses,
        addFavoriteAddress: AddFavoriteAddress,
        schedulerProvider: SchedulerProvider): AddressSuggestionsContract.Presenter {
        // Arguments follow the presenter constructor's order, not this method's parameter order,
        // so removeFavoriteAddress is passed after addFavoriteAddress.
        return AddressSuggestionsPresenter(
            getRecentAddresses,
            updateFavoriteAddress,
            getFavoriteAddresses,
            addFavoriteAddress,
            removeFavoriteAddress,
            schedulerProvider)
    }

}
