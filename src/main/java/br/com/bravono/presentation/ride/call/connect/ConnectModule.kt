/*
 * Wires up the Dagger graph for driver connect, one layer on top of the next. The
 * session-qualified Retrofit creates DriverConnectService, which feeds RemoteDriversDataSource,
 * which backs DriversConnectRepository, which GetNearbyDrivers queries. The presenter then
 * combines that use case with the connect preferences and the SchedulerProvider. None of the
 * methods carries a scope, so Dagger builds a fresh instance of each one every time it is
 * injected.
 */
package br.com.bravono.presentation.ride.call.connect

import android.content.Context
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.ride.model.DriversRepository
import br.com.bravono.domain.usecases.GetNearbyDrivers
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.DriverConnectService
import br.com.bravono.infrastructure.repository.DriversConnectRepository
import br.com.bravono.infrastructure.repository.impl.DriversDataSource
import br.com.bravono.infrastructure.repository.impl.RemoteDriversDataSource
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Driver connect: the drivers near the pickup (GET /driver/nearby with the customer's session) and
 * the presenter of the list the rider picks one from.
 */
@Module
class ConnectModule {

    /**
     * The SESSION qualifier selects the Retrofit instance that sends the customer's session.
     */
    @Provides
    fun provideDriverConnectService(@ConditionQualifier(Condition.SESSION) retrofit: Retrofit): DriverConnectService =
            retrofit.create(DriverConnectService::class.java)

    /**
     * Binds the data source interface to its remote implementation, so the repository above it
     * never deals with Retrofit directly.
     */
    @Provides
    fun provideDriverRepository(service: DriverConnectService): DriversDataSource = RemoteDriversDataSource(service)

    @Provides
    fun provideRideRepository(dataSource: DriversDataSource): DriversRepository = DriversConnectRepository(dataSource)

    @Provides
    fun provideGetNearbyDrivers(rideRepository: DriversRepository): GetNearbyDrivers = GetNearbyDrivers(rideRepository)

    /**
     * The preferences are built from the injected Context.
     */
    @Provides
    fun provideConnectPreferences(context: Context): ConnectContract.ConnectPreferences = ConnectPreferencesImpl(context)

    /**
     * The SchedulerProvider parameter is named application and is passed to the presenter as it
     * stands.
     */
    @Provides
    fun provideConnectPresenter(preferences: ConnectContract.ConnectPreferences,
                                application: SchedulerProvider,
                                useCase: GetNearbyDrivers): ConnectContract.ConnectPresenter =
            ConnectPresenterImpl(preferences, application, useCase)
}
