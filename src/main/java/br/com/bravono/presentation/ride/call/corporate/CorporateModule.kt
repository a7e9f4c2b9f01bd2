/*
 * Dagger wiring for the corporate ride confirmation screen. It binds the presenter contracts to
 * concrete presenters, the interactor contract to CorporateCallActions, and the field-option
 * answers repository to its implementation. Dagger fills the ride presenter's interactor argument
 * from provideConfirmCorporateInteractor. The use cases, scheduler provider and activity come from
 * the enclosing component.
 */
package br.com.bravono.presentation.ride.call.corporate

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.corporate.CorporateFieldOptionAnswersRepository
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer
import br.com.bravono.domain.usecases.DestroySession
import br.com.bravono.domain.usecases.GetCorporateFieldOptionAnswer
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration
import br.com.bravono.infrastructure.di.annotation.ActivityScope
import br.com.bravono.infrastructure.repository.CorporateFieldOptionAnswersRepositoryImpl
import br.com.bravono.infrastructure.service.utils.EasyValidateHelper
import dagger.Module
import dagger.Provides

@Module
class CorporateModule {

    /**
     * ActivityScope keeps one helper per activity component, so every injection within that
     * component shares it. The activity instance is handed to the constructor second, not last as
     * in this parameter list.
     */
    @Provides
    @ActivityScope
    fun provideEasyValidateHelper(
            schedulerProvider: SchedulerProvider,
            customerRepository: CustomerRepository,
            destroySession: DestroySession,
            confirmCorporateRideActivity: ConfirmCorporateRideActivity)
            : EasyValidateHelper =
            EasyValidateHelper(schedulerProvider, confirmCorporateRideActivity, customerRepository, destroySession)

    /**
     * Unscoped with no inputs, so each injection creates a separate repository rather than sharing
     * one across the screen.
     */
    @Provides
    fun provideCorporateFieldOptionAnswersRepository()
            : CorporateFieldOptionAnswersRepository =
            CorporateFieldOptionAnswersRepositoryImpl()

    @Provides
    fun provideConfirmCorporateInteractor()
            : ConfirmCorporateRideContract.Interactor =
            CorporateCallActions()

    /**
     * Unscoped, so each injection builds a new presenter with its own fresh interactor.
     */
    @Provides
    fun provideConfirmCorporateRidePresenter(
            interactor: ConfirmCorporateRideContract.Interactor,
            getGlobalEnvironmentConfiguration: GetGlobalEnvironmentConfiguration,
            getCorporateFieldOptionAnswer: GetCorporateFieldOptionAnswer,
            addCorporateFieldOptionAnswer: AddCorporateFieldOptionAnswer,
            schedulerProvider: SchedulerProvider,
            destroySession: DestroySession)
            : ConfirmCorporateRideContract.Presenter =
            CorporateCallPresenter(
                    interactor,
                    getGlobalEnvironmentConfiguration,
                    getCorporateFieldOptionAnswer,
                    addCorporateFieldOptionAnswer,
                    schedulerProvider,
                    destroySession)

    /**
     * Unlike the ride presenter, this one gets no interactor or session destroyer, and its
     * constructor takes the scheduler provider first.
     */
    @Provides
    fun provideConfirmCorporateOptionPresenter(
            getGlobalEnvironmentConfiguration: GetGlobalEnvironmentConfiguration,
            addCorporateFieldOptionAnswer: AddCorporateFieldOptionAnswer,
            schedulerProvider: SchedulerProvider)
            : ConfirmCorporateOptionContract.Presenter =
            ConfirmCorporateOptionPresenter(
                    schedulerProvider,
                    getGlobalEnvironmentConfiguration,
                    addCorporateFieldOptionAnswer)
}
