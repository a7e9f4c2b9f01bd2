/*
 * Drives a forgot-password screen. Email text changes are checked off the UI thread, and the
 * result enables or disables the submit button on the UI thread. A recovery request shows a
 * progress dialog and passes the email to the interactor, with this presenter as the callback.
 * Each callback dismisses that dialog first, then shows a success dialog or a toast. An error also
 * opens the login screen. The view is null until attachView runs, and every view call is
 * null-safe.
 */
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
        // The cast throws ClassCastException if the given view does not implement
        // ForgotPasswordContract.View.
        this.view = view as ForgotPasswordContract.View
    }

    override fun observeEmail(observable: Observable<CharSequence>) {
        // The email check runs on the io scheduler and the button toggle on the ui scheduler, and
        // the subscription is kept by the base presenter through addSubscription.
        addSubscription(
                observable
                        .map(FunctionWrapper(this::verifyEmailField))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            if (it) {
                                view?.enableForgotPasswordButton()
                            } else {
                                view?.disableForgotPasswordButton()
                            }
                        }))
    }

    private fun verifyEmailField(email: CharSequence): Boolean = email.toString().isValidEmail()

    override fun recoverPassword(email: String) {
        view?.showProgressDialog()
        interactor?.recoverPassword(email, this)
    }

    override fun onSuccess() {
        view?.dismissProgressDialog()
        view?.showSuccessDialog()
    }

    /**
     * Unlike onErrorResId, a plain message leaves the user on this screen.
     */
    override fun onMessageResId(stringId: Int) {
        view?.dismissProgressDialog()
        view?.showToast(stringId)
    }

    override fun onErrorResId(stringId: Int) {
        view?.dismissProgressDialog()
        view?.showToast(stringId)
        view?.openLoginScreen()
    }
}
