/*
 * Dagger module that wires the service card screen: the presenter is built from the fare estimate
 * use case, the scheduler provider and the interactor provided here.
 */
package br.com.bravono.presentation.ride.call.service

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.usecases.GetFareEstimate
import dagger.Module
import dagger.Provides

@Module
class ServiceFilterFragmentModule {

    @Provides
    fun getServiceCardInteractor() : ServiceCardContract.Interactor {
        // With no scope annotation, each injection gets a new instance.
        return ServiceCardInteractorImpl()
    }

    @Provides
    fun provideServiceCardPresenter(
        getFareEstimate: GetFareEstimate,
        schedulerProvider: SchedulerProvider,
        interactor : ServiceCardContract.Interactor
    ): ServiceCardContract.Presenter {
        return ServiceCardPresenter(
            getFareEstimate,
            schedulerProvider,
            interactor
        )
    }
}
