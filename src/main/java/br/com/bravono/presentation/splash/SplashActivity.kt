/*
 * Shows the ac_splash loading screen, and once creation is done, asks the injected presenter to
 * check the app version. The presenter then calls back one of the view methods: the update dialog,
 * stopLoading, or a navigation to home, permissions, migration or login. Each navigation starts
 * the next screen and finishes this one, so Back does not return to the splash.
 */
package br.com.bravono.presentation.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import br.com.bravono.migration.WelcomeMigrationActivity
import br.com.bravono.presentation.account.pin.RememberYourPinActivity
import br.com.bravono.presentation.base.BaseView
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.dialog.NewVersionDialog
import br.com.bravono.presentation.home.HomeActivityArgs
import br.com.bravono.presentation.permissions.PermissionActivityArgs
import br.com.bravono.presentation.welcome.WelcomeActivityArgs
import com.zebstudios.yaxi.R
import javax.inject.Inject

/**
 * The launcher: shows a loading screen while the presenter checks the app version and the user's
 * state, then opens the screen the user belongs on.
 */
class SplashActivity : BaseView<SplashContract.Presenter>(), SplashContract.View, Injectable {

    @Inject
    override lateinit var presenter: SplashContract.Presenter

    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_splash)
        progressBar = findViewById(R.id.splash_progress)
    }

    /**
     * The check starts in onPostCreate, after onCreate has set progressBar, so a stopLoading
     * callback finds it initialised.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter.checkAppVersion()
    }

    override fun showUpdateRequired() {
        // The dialog's tag is its class name.
        NewVersionDialog().show(supportFragmentManager, NewVersionDialog::class.java.name)
    }

    override fun navigateToHome() {
        // launchIfPinRequired returns true when it has opened the PIN screen; home opens only
        // otherwise, and the splash finishes in both cases.
        if (!RememberYourPinActivity.launchIfPinRequired(this)) HomeActivityArgs().start(this)
        finish()
    }

    override fun navigateToPermissions(isLoggedIn: Boolean) {
        PermissionActivityArgs(isLoggedIn = isLoggedIn).start(this)
        finish()
    }

    /**
     * The migration screen receives hasPermissions as an intent extra.
     */
    override fun navigateToMigration(isLoggedIn: Boolean, hasPermissions: Boolean) {
        startActivity(Intent(this, WelcomeMigrationActivity::class.java)
                .putExtra(WelcomeMigrationActivity.EXTRA_PERMISSION, hasPermissions))
        finish()
    }

    override fun navigateToLogin(isLoggedIn: Boolean, hasPermissions: Boolean) {
        WelcomeActivityArgs(hasPermissions = hasPermissions, isLoggedIn = isLoggedIn).start(this)
        finish()
    }

    override fun stopLoading() {
        // GONE also frees the space the progress bar took in the layout.
        progressBar.visibility = View.GONE
    }
}
