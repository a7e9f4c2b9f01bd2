package br.com.bravono.presentation.address.favorite

import br.com.bravono.domain.location.repository.FavoriteAddressesRepository
import br.com.bravono.domain.usecases.AddFavoriteAddress
import br.com.bravono.domain.usecases.GetFavoriteAddresses
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.FavoriteAddressesService
import br.com.bravono.infrastructure.repository.FavoriteAddressesRepositoryImpl

import retrofit2.Retrofit

class FavoriteAddressModule {

    fun provideFavoriteAddressesService(
        @ConditionQualifier(Condition.SESSION) retrofit: Retrofit
    ): FavoriteAddressesService = retrofit.create(FavoriteAddressesService::class.java)

    fun provideFavoriteAddressesRepository(
        favoriteAddressesService: FavoriteAddressesService
    ): FavoriteAddressesRepository = FavoriteAddressesRepositoryImpl(favoriteAddressesService)

    fun provideAddFavoriteAddress(repository: FavoriteAddressesRepository) =
        AddFavoriteAddress(repository)

    fun provideGetFavoriteAddresses(repository: FavoriteAddressesRepository) =
        GetFavoriteAddresses(repository)
}
