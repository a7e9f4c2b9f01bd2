package br.com.bravono.migration

import br.com.bravono.presentation.base.BaseContract

/**
 * The welcome screen of a user of the older app: their data is synced to this app's backend, and
 * the next step is to log in (they already have an account), to complete the registration with
 * their data, or to start from the plain welcome screen.
 */
interface WelcomeMigrationContract {

    interface View : BaseContract.View {
        fun showWaitingDialog()

        fun dismissWaitingDialog()

        fun showDefaultError()

        fun showWelcomeMessageForActiveUser()

        fun showMigrationText()

        fun showAnonymousUserText()

        fun changeLoginButtonText()

        fun continueToLogin(email: String, name: String, phone: String?)

        fun continueToCompleteRegistration(email: String, name: String, phone: String?)

        fun openWelcomeScreen()
    }

    interface Presenter : BaseContract.Presenter {
        fun loadYaxiData()

        fun nextStep()
    }
}
