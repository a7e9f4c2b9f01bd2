package br.com.bravono.presentation.account.forgotpassword

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.extension.isValidEmail
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import io.reactivex.Observable

class ForgotPasswordPresenter(schedulerProvider: SchedulerProvider,
                              private val interactor: ForgotPasswordContract.Interaction?)
    : RxBasePresenter<ForgotPasswordContract.View>(schedulerProvider), ForgotPasswordContract.Interaction.OnForgotPasswordCallback,
        ForgotPasswordContract.Presenter {

    override var view: ForgotPasswordContract.View? = null

    override fun attachView(view: BaseContract.View) {
        this.view = view as ForgotPasswordContract.View
    }

    override fun observeEmailTextChanges(observable: Observable<CharSequence>) {
        addDisposable(
                observable
                        .map(FunctionWrapper(this::verifyEmailField))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (it) {
                                view?.onEmailValid()
                            } else {
                                view?.onEmailInvalid()
                            }
                        }))
    }

    private fun verifyEmailField(email: CharSequence): Boolean = isValidEmail(email.toString())

    override fun sendRecoverEmailRequest(email: String) {
        view?.showProgress()
        interactor?.sendRecoverEmail(email, this)
    }

    override fun onSuccess() {
        view?.dismissProgress()
        view?.onRequestSucceeded()
    }

    override fun onFail(stringId: Int) {
        view?.dismissProgress()
        view?.showMessage(stringId)
        view?.onRequestFailed()
    }

    override fun onInvalidToken(stringId: Int) {
        view?.dismissProgress()
        view?.showMessage(stringId)
    }
}
