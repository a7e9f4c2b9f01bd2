/*
 * Wires the fare estimate chain as singletons. The session Retrofit creates the service, and the
 * service backs a remote data source. That source is wrapped by the default domain repository,
 * which feeds GetFareEstimate. Each provider takes the previous one's result as its parameter, so
 * Dagger builds them in that order.
 */
package br.com.bravono.presentation.di.module

import br.com.bravono.domain.ride.model.FareEstimateRepository
import br.com.bravono.domain.usecases.GetFareEstimate
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.FareEstimateService
import br.com.bravono.infrastructure.repository.DefaultFareEstimateRepository
import br.com.bravono.infrastructure.repository.impl.FareEstimateRepository as FareEstimateDataSource
import br.com.bravono.infrastructure.repository.impl.RemoteFareEstimateDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Provides graph for [FareEstimateRepository]
 */
@Module(includes = [])
class FareEstimateModule {

    /**
     * Requires the Retrofit qualified with Condition.SESSION. An unqualified Retrofit binding
     * would not satisfy this parameter.
     */
    @Provides
    @Singleton
    fun provideGetFareEstimateService(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): FareEstimateService {
        return retrofit.create(FareEstimateService::class.java)
    }

    /**
     * The infrastructure FareEstimateRepository is imported under the alias
     * FareEstimateDataSource, which keeps it apart from the domain type with the same simple name.
     */
    @Provides
    @Singleton
    fun provideRemoteFareEstimateDataSource(service: FareEstimateService): FareEstimateDataSource {
        return RemoteFareEstimateDataSource(service)
    }

    /**
     * Despite the method name, this binds the domain FareEstimateRepository, adapting the remote
     * data source into it.
     */
    @Provides
    @Singleton
    fun provideDefaultFareEstimateDataSource(remoteFareEstimateDataSource: FareEstimateDataSource): FareEstimateRepository {
        return DefaultFareEstimateRepository(remoteFareEstimateDataSource)
    }

    @Provides
    @Singleton
    fun provideGetFareEstimate(fareEstimateRepository: FareEstimateRepository): GetFareEstimate {
        return GetFareEstimate(fareEstimateRepository)
    }


}
