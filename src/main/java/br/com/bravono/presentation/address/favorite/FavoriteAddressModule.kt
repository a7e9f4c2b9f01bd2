/*
 * Dagger module for favorite addresses. It builds the Retrofit service from the session-qualified
 * Retrofit, wraps that service in the repository implementation, and hands the repository to each
 * of the four use cases. Dagger resolves the chain by type: use case, then repository, then
 * service, then Retrofit. No provider carries a scope annotation, so each injection request builds
 * fresh instances.
 */
package br.com.bravono.presentation.address.favorite

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.GetFavoriteAddresses
import br.com.bravono.domain.usecases.RemoveFavoriteAddress
import br.com.bravono.domain.usecases.UpdateFavoriteAddress
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.FavoriteAddressesService
import br.com.bravono.infrastructure.repository.FavoriteAddressesRepositoryImpl

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class FavoriteAddressModule {

    /**
     * Only a Retrofit bound with the Condition.SESSION qualifier satisfies this parameter; an
     * unqualified Retrofit binding is not used here.
     */
    @Provides
    fun provideFavoriteAddressesService(
        @ConditionQualifier(Condition.SESSION) retrofit: Retrofit
    ): FavoriteAddressesService = retrofit.create(FavoriteAddressesService::class.java)

    /**
     * Binds the domain interface to its infrastructure implementation, so use cases depend only on
     * the interface.
     */
    @Provides
    fun provideFavoriteAddressesRepository(
        favoriteAddressesService: FavoriteAddressesService
    ): FavoriteAddressesRepository = FavoriteAddressesRepositoryImpl(favoriteAddressesService)

    /**
     * Return types are inferred from the constructor call, so each use case is bound under its
     * concrete class.
     */
    @Provides
    fun provideAddFavoriteAddress(repository: FavoriteAddressesRepository) =
        AddFavoriteAddress(repository)

    @Provides
    fun provideGetFavoriteAddresses(repository: FavoriteAddressesRepository) =
        GetFavoriteAddresses(repository)

    @Provides
    fun provideUpdateFavoriteAddress(repository: FavoriteAddressesRepository) =
        UpdateFavoriteAddress(repository)

    @Provides
    fun provideRemoveFavoriteAddress(repository: FavoriteAddressesRepository) =
        RemoveFavoriteAddress(repository)
}
