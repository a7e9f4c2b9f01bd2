/*
 * Dagger module for the rides screen: it builds GetRides from a RidesRepository and hands it, with
 * a SchedulerProvider, to the RidesPresenter exposed as RidesContract.Presenter.
 */
package br.com.bravono.presentation.rides

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.ride.model.repository.RidesRepository
import br.com.bravono.domain.usecases.GetRides
import dagger.Module
import dagger.Provides

@Module
class RidesFragmentModule {

    /**
     * This is unscoped, so Dagger calls it again for each injection that needs GetRides.
     */
    @Provides
    fun provideGetRides(ridesRepository: RidesRepository): GetRides {
        return GetRides(ridesRepository)
    }

    @Provides
    fun provideRidesPresenter(
        getRides: GetRides,
        schedulerProvider: SchedulerProvider
    ): RidesContract.Presenter {
        return RidesPresenter(getRides, schedulerProvider)
    }
}
