/*
 * A hand-wired factory for three screen presenters. Each one gets a freshly constructed
 * AppSchedulerProvider, not the singleton SchedulerProvider bound in RxModule. Every call creates
 * a new presenter, so the caller owns its lifecycle. Further dependencies come from
 * UseCaseProvider and InteractorProvider.
 */
package br.com.bravono.presentation.di

import br.com.bravono.application.AppSchedulerProvider
import br.com.bravono.domain.usecases.GetAppVersion
import br.com.bravono.domain.usecases.PasswordDataValidator
import br.com.bravono.infrastructure.repository.impl.CheckUpdateDataSource
import br.com.bravono.presentation.account.editpassword.EditPasswordContract
import br.com.bravono.presentation.account.editpassword.EditPasswordPresenter
import br.com.bravono.presentation.account.forgotpassword.ForgotPasswordContract
import br.com.bravono.presentation.account.forgotpassword.ForgotPasswordInteractor
import br.com.bravono.presentation.account.forgotpassword.ForgotPasswordPresenter
import br.com.bravono.presentation.splash.SplashContract
import br.com.bravono.presentation.splash.SplashPresenter

object PresenterProvider {

    /**
     * Goes through UseCaseProvider, so each presenter also gets its own UpdatePassword backed by
     * its own CustomerUpdateService.
     */
    fun provideEditPasswordPresenter(): EditPasswordContract.Presenter =
            EditPasswordPresenter(AppSchedulerProvider(), PasswordDataValidator(), UseCaseProvider.provideUpdatePassword())

    fun provideForgotPasswordPresenter(): ForgotPasswordContract.Presenter =
            ForgotPasswordPresenter(AppSchedulerProvider(), ForgotPasswordInteractor())

    /**
     * The caller supplies the update data source, which is wrapped in a new GetAppVersion. The
     * interactor comes from InteractorProvider.
     */
    fun provideSplashPresenter(checkUpdateRepository: CheckUpdateDataSource): SplashContract.Presenter =
            SplashPresenter(AppSchedulerProvider(), InteractorProvider.provideSplashInteractor(), GetAppVersion(checkUpdateRepository))
}
