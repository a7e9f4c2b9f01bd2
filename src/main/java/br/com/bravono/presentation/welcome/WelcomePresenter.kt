package br.com.bravono.presentation.welcome

import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.BasePresenter
import br.com.bravono.presentation.shared.activity.UserArgs
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.event.LoginSelectedEvent
import br.com.bravono.presentation.tracking.event.SignUpSelectedEvent

class WelcomePresenter(private val easyTracker: EasyTracker) : BasePresenter<WelcomeContract.View>(), WelcomeContract.Presenter {

    override var view: WelcomeContract.View? = null
    private var hasPermissions: Boolean = false

    override fun attachView(view: BaseContract.View) {
        this.view = view as WelcomeContract.View
    }

    override fun setup(hasPermissions: Boolean) {
        this.hasPermissions = hasPermissions
    }

    override fun loginClick() {
        easyTracker.send(LoginSelectedEvent())
        openClickActivityOrPermissionsActivity({ view?.openLogin() }, true)
    }

    override fun signUpClick() {
        openClickActivityOrPermissionsActivity({ view?.openSignUp() }, false)
    }

    override fun completeSignUp(userArgs: UserArgs) {
        openClickActivityOrPermissionsActivity({ view?.showCompleteSignUp(userArgs) }, false)
    }

    override fun trackSignUpSelected() {
        easyTracker.send(SignUpSelectedEvent())
    }

    override fun completeSignIn(email: String) {
        openClickActivityOrPermissionsActivity({ view?.showSignIn(email) }, true)
    }

    // Runs the action when permissions are granted, otherwise asks the view to show the permissions screen.
    private fun openClickActivityOrPermissionsActivity(body: () -> Unit, shouldRedirectToLogin: Boolean) {
        if (hasPermissions) body() else view?.showPermissions(shouldRedirectToLogin)
    }
}
