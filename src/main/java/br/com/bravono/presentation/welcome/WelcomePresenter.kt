/*
 * Handles the welcome screen's login and sign-up actions for an attached view and sends tracking
 * events for the login and sign-up button clicks. Each navigation action opens its target screen
 * only once permissions have been marked granted. Until then, it asks the view for the permissions
 * screen instead, passing true for login flows and false for sign-up flows.
 */
package br.com.bravono.presentation.welcome

import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.BasePresenter
import br.com.bravono.presentation.shared.activity.UserArgs
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.event.LoginSelectedEvent
import br.com.bravono.presentation.tracking.event.SignUpSelectedEvent

class WelcomePresenter(private val easyTracker: EasyTracker) : BasePresenter<WelcomeContract.View>(), WelcomeContract.Presenter {

    override var view: WelcomeContract.View? = null
    /**
     * Starts false, so every navigation goes to the permissions screen until
     * updatePermissions(true) is called.
     */
    private var hasPermissions: Boolean = false

    override fun attachView(view: BaseContract.View) {
        // The cast throws ClassCastException if the view given does not implement
        // WelcomeContract.View.
        this.view = view as WelcomeContract.View
    }

    override fun updatePermissions(hasPermissions: Boolean) {
        this.hasPermissions = hasPermissions
    }

    override fun onLoginButtonClicked() {
        easyTracker.send(LoginSelectedEvent())
        // The true flag tells the permissions screen that login should follow once permissions are
        // granted.
        openClickActivityOrPermissionsActivity({ view?.openLoginActivity() }, true)
    }

    override fun onSignUpWithoutUser() {
        // Sign-up flows pass false, so the permissions screen does not redirect to login
        // afterwards.
        openClickActivityOrPermissionsActivity({ view?.openSignUpActivity() }, false)
    }

    override fun onSignUpWithUser(userArgs: UserArgs) {
        openClickActivityOrPermissionsActivity({ view?.openSignUpActivity(userArgs) }, false)
    }

    override fun onSignUpButtonClicked() {
        // Only tracks the click and does not navigate.
        easyTracker.send(SignUpSelectedEvent())
    }

    override fun onLoginWithEmail(email: String) {
        openClickActivityOrPermissionsActivity({ view?.openLoginActivity(email) }, true)
    }

    // Runs the action when permissions are granted, otherwise asks the view to show the permissions screen.
    private fun openClickActivityOrPermissionsActivity(body: () -> Unit, shouldRedirectToLogin: Boolean) {
        // If no view is attached, neither branch has any effect.
        if (hasPermissions) body() else view?.openPermissionsActivity(shouldRedirectToLogin)
    }
}
