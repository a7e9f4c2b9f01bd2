/*
 * Dagger bindings for the receipt screen, mostly activity-scoped. Two Retrofit instances chosen by
 * condition qualifiers create the receipt and location services. The receipt service feeds a
 * remote data source, then a repository, then the GetReceipt use case, which joins the interactor
 * and a scheduler provider to build the presenter. The location service backs a location
 * repository and the GetAddress use case.
 */
package br.com.bravono.presentation.receipt

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.domain.location.repository.LocationRepository
import br.com.bravono.domain.repository.ReceiptRepository
import br.com.bravono.domain.usecases.GetAddress
import br.com.bravono.domain.usecases.GetReceipt
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints
import br.com.bravono.infrastructure.network.retrofit.LocusService
import br.com.bravono.infrastructure.network.retrofit.ReceiptService
import br.com.bravono.infrastructure.repository.LocusLocationRepository
import br.com.bravono.infrastructure.repository.ReceiptRepositoryImpl
import br.com.bravono.infrastructure.repository.impl.ReceiptDataSource
import br.com.bravono.infrastructure.repository.impl.RemoteReceiptDataSource
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ReceiptModule {
    /**
     * Built from the Retrofit qualified for the session condition; the return type is inferred as
     * ReceiptService.
     */
    @Provides
    @ActivityScope
    fun provideReceiptEndpoint(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit) =
            retrofit.create(ReceiptService::class.java)

    /**
     * Uses the Retrofit qualified for the locus condition, distinct from the session one.
     */
    @Provides
    @ActivityScope
    fun provideLocationService(@ConditionQualifier(Condition.LOCUS) retrofit: Retrofit): LocusService = retrofit.create(LocusService::class.java)

    /**
     * Unscoped, so Dagger builds a new repository for each injection, unlike the activity-scoped
     * bindings here.
     */
    @Provides
    fun provideLocationRepository(locusService: LocusService): LocationRepository = LocusLocationRepository(locusService)

    @Provides
    @ActivityScope
    fun provideGetAddress(locationRepository: LocationRepository): GetAddress = GetAddress(locationRepository)

    /**
     * This module binds neither the endpoints nor the preferences, so both must be provided
     * elsewhere in the graph.
     */
    @Provides
    @ActivityScope
    fun provideReceiptInteractor(rideEndpoint: RideEndpoints,
                                 userPreferenceRepository: PreferenceRepository): ReceiptContract.Interactor = ReceiptInteractor(rideEndpoint, userPreferenceRepository)

    @Provides
    @ActivityScope
    fun provideRemoteReceiptDataSource(receiptService: ReceiptService): ReceiptDataSource = RemoteReceiptDataSource(receiptService)

    @Provides
    @ActivityScope
    fun provideReceiptRepository(remoteReceiptDataSource: ReceiptDataSource): ReceiptRepository = ReceiptRepositoryImpl(remoteReceiptDataSource)

    /**
     * The area repository is likewise not bound in this module.
     */
    @Provides
    @ActivityScope
    fun provideGetReceipt(receiptRepository: ReceiptRepository,
                          areaRepository: AreaRepository): GetReceipt =
            GetReceipt(receiptRepository, areaRepository)

    /**
     * One presenter per activity scope, sharing the single interactor and GetReceipt instances of
     * that scope.
     */
    @Provides
    @ActivityScope
    fun providesReceiptPresenter(schedulerProvider: SchedulerProvider,
                                 receiptInteractor: ReceiptContract.Interactor,
                                 getReceipt: GetReceipt): ReceiptContract.Presenter = ReceiptPresenter(schedulerProvider, receiptInteractor, getReceipt)
}
