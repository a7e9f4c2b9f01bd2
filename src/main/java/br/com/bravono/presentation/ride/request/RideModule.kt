/*
 * Dagger module that wires the ride request screen. A Retrofit bound under the LOCUS condition
 * becomes a LocusService, which LocusLocationRepository wraps. That repository, with the
 * scheduler, session and Amplitude settings, builds RideInteractor, and RidePresenter takes the
 * interactor. Only the interactor and presenter are activity-scoped; the service and repository
 * are unscoped.
 */
package br.com.bravono.presentation.ride.request

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.location.repository.LocationRepository
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.infrastructure.di.annotation.Condition
import br.com.bravono.infrastructure.di.annotation.ConditionQualifier
import br.com.bravono.infrastructure.network.retrofit.LocusService
import br.com.bravono.infrastructure.repository.LocusLocationRepository
import br.com.bravono.presentation.tracking.amplitude.settings.AmplitudeSettings
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class RideModule {

    /**
     * Dagger resolves this parameter only through a Retrofit binding that has the same
     * ConditionQualifier(Condition.LOCUS).
     */
    @Provides
    fun provideLocationService(@ConditionQualifier(Condition.LOCUS) retrofit: Retrofit): LocusService =
            retrofit.create(LocusService::class.java)

    @Provides
    fun provideLocationRepository(locusService: LocusService): LocationRepository =
            LocusLocationRepository(locusService)

    /**
     * The arguments are passed in a different order from the parameter list, with
     * amplitudeSettings first.
     */
    @ActivityScope
    @Provides
    fun provideRideInteractor(
            schedulerProvider: SchedulerProvider,
            destroySession: DestroySession,
            amplitudeSettings: AmplitudeSettings,
            locationRepository: LocationRepository
    ): RideContract.Interactor =
            RideInteractor(
                    amplitudeSettings, locationRepository, schedulerProvider, destroySession
            )

    /**
     * Within one activity scope, the presenter and any other injection point receive the same
     * interactor instance.
     */
    @ActivityScope
    @Provides
    fun provideRidePresenter(rideInteractor: RideContract.Interactor): RideContract.Presenter =
            RidePresenter(rideInteractor)
}
