package br.com.bravono.presentation.welcome

import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.shared.activity.UserArgs

/**
 * The welcome screen: the user chooses to log in or to sign up, passing through the permissions
 * screen first when the app still lacks them.
 */
interface WelcomeContract {

    interface View : BaseContract.View {
        fun openLoginActivity()

        fun openLoginActivity(email: String)

        fun openSignUpActivity()

        fun openSignUpActivity(userArgs: UserArgs)

        fun openPermissionsActivity(shouldRedirectToLogin: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun updatePermissions(hasPermissions: Boolean)

        fun onLoginWithEmail(email: String)

        fun onLoginButtonClicked()

        fun onSignUpButtonClicked()

        fun onSignUpWithUser(userArgs: UserArgs)

        fun onSignUpWithoutUser()
    }
}
