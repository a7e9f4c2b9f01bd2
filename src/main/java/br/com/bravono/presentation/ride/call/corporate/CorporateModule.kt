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

class CorporateModule {

    @ActivityScope
    fun provideEasyValidateHelper(
            schedulerProvider: SchedulerProvider,
            customerRepository: CustomerRepository,
            destroySession: DestroySession,
            confirmCorporateRideActivity: ConfirmCorporateRideActivity)
            : EasyValidateHelper =
            EasyValidateHelper(schedulerProvider, confirmCorporateRideActivity, customerRepository, destroySession)

    fun provideCorporateFieldOptionAnswersRepository()
            : CorporateFieldOptionAnswersRepository =
            CorporateFieldOptionAnswersRepositoryImpl()

    fun provideConfirmCorporateInteractor()
            : ConfirmCorporateRideContract.Interactor =
            ConfirmCorporateInteractor()

    fun provideConfirmCorporateRidePresenter(
            interactor: ConfirmCorporateRideContract.Interactor,
            getGlobalEnvironmentConfiguration: GetGlobalEnvironmentConfiguration,
            getCorporateFieldOptionAnswer: GetCorporateFieldOptionAnswer,
            addCorporateFieldOptionAnswer: AddCorporateFieldOptionAnswer,
            schedulerProvider: SchedulerProvider,
            destroySession: DestroySession)
            : ConfirmCorporateRideContract.Presenter =
            ConfirmCorporateRidePresenter(
                    interactor,
                    getGlobalEnvironmentConfiguration,
                    getCorporateFieldOptionAnswer,
                    addCorporateFieldOptionAnswer,
                    schedulerProvider,
                    destroySession)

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
