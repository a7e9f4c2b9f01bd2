package br.com.bravono.presentation.splash

import br.com.bravono.models.UserState
import br.com.bravono.presentation.base.BaseContract
import io.reactivex.Single

/**
 * The launch screen: checks that the app version is still supported, then routes the user by
 * session, permissions and migration state.
 */
interface SplashContract {

    interface View : BaseContract.View {
        fun showUpdateRequired()

        fun navigateToHome()

        fun navigateToPermissions(isLoggedIn: Boolean)

        fun navigateToMigration(isLoggedIn: Boolean, hasPermissions: Boolean)

        fun navigateToLogin(isLoggedIn: Boolean, hasPermissions: Boolean)

        fun stopLoading()
    }

    interface Presenter : BaseContract.Presenter {
        fun checkAppVersion()
    }

    interface Interactor {
        fun checkUserState(): Single<UserState>

        fun isMigrationUser(): Boolean
    }
}
