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
import retrofit2.Retrofit

class ReceiptModule {
    @ActivityScope
    fun provideReceiptEndpoint(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit) =
            retrofit.create(ReceiptService::class.java)

    @ActivityScope
    fun provideLocationService(@ConditionQualifier(Condition.LOCUS) retrofit: Retrofit): LocusService = retrofit.create(LocusService::class.java)

    fun provideLocationRepository(locusService: LocusService): LocationRepository = LocusLocationRepository(locusService)

    @ActivityScope
    fun provideGetAddress(locationRepository: LocationRepository): GetAddress = GetAddress(locationRepository)

    @ActivityScope
    fun provideReceiptInteractor(rideEndpoint: RideEndpoints,
                                 userPreferenceRepository: PreferenceRepository): ReceiptContract.Interactor = ReceiptInteractor(rideEndpoint, userPreferenceRepository)

    @ActivityScope
    fun provideRemoteReceiptDataSource(receiptService: ReceiptService): ReceiptDataSource = RemoteReceiptDataSource(receiptService)

    @ActivityScope
    fun provideReceiptRepository(remoteReceiptDataSource: ReceiptDataSource): ReceiptRepository = ReceiptRepositoryImpl(remoteReceiptDataSource)

    @ActivityScope
    fun provideGetReceipt(receiptRepository: ReceiptRepository,
                          areaRepository: AreaRepository): GetReceipt =
            GetReceipt(receiptRepository, areaRepository)

    @ActivityScope
    fun providesReceiptPresenter(schedulerProvider: SchedulerProvider,
                                 receiptInteractor: ReceiptInteractor,
                                 getReceipt: GetReceipt): ReceiptContract.Presenter = ReceiptPresenter(schedulerProvider, receiptInteractor, getReceipt)
}
