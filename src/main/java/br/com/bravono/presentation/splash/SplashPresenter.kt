/*
 * Runs the splash startup sequence: a version check first, then the user-state load, whose result
 * routes the view to home, permissions, migration or login. Both Rx chains run on the io
 * scheduler, deliver to the ui scheduler, and are registered through addSubscription. attachView
 * must be called first, because each view call is null-safe and does nothing while the view is
 * null.
 */
package br.com.bravono.presentation.splash

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.shared.UpdateAppError
import br.com.bravono.domain.usecases.GetAppVersion
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import io.reactivex.rxkotlin.subscribeBy

class SplashPresenter(
    schedulerProvider: SchedulerProvider,
    private val interactor: SplashContract.Interactor,
    private val getAppVersion: GetAppVersion
) : RxBasePresenter<SplashContract.View>(schedulerProvider),
    SplashContract.Presenter {

    override var view: SplashContract.View? = null

    /**
     * The cast throws ClassCastException if the view does not implement SplashContract.View.
     */
    override fun attachView(view: BaseContract.View) {
        this.view = view as SplashContract.View
    }

    override fun checkAppVersion() {
        addSubscription(
            getAppVersion.execute()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = {
                        if (it is UpdateAppError) {
                            // Only UpdateAppError stops startup; any other version-check error
                            // continues to the user-state load, just as success does.
                            view?.showUpdateRequired()
                        } else {
                            loadUserState()
                        }
                    },
                    onSuccess = {
                        loadUserState()
                    }
                )
        )
    }

    /**
     * Routing: logged in with permissions goes to home, and logged in without them goes to
     * permissions. Logged out with any permission state goes to migration or login. stopLoading
     * runs after every branch.
     */
    private fun loadUserState() {
        addSubscription(
            interactor.checkUserState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onSuccess = {
                        val hasUserLoggedIn = it.isLoggedIn()
                        val hasUserPermissions = it.hasPermissions()
                        if (hasUserLoggedIn && hasUserPermissions) {
                            view?.navigateToHome()
                        } else if (hasUserLoggedIn && !hasUserPermissions) {
                            // hasUserLoggedIn is always true in this branch.
                            view?.navigateToPermissions(hasUserLoggedIn)
                        } else {
                            // This repository read happens inside onSuccess, so it runs on the ui
                            // scheduler rather than io.
                            if (interactor.isMigrationUser()) {
                                // Reached only for logged-out users, so hasUserLoggedIn is false
                                // here.
                                view?.navigateToMigration(
                                    hasUserLoggedIn,
                                    hasUserPermissions
                                )
                            } else {
                                view?.navigateToLogin(
                                    hasUserLoggedIn,
                                    hasUserPermissions
                                )
                            }
                        }
                        view?.stopLoading()
                    }
                )
        )
    }
}
