/*
 * Turns the intent's URI into a Path and hands it to the injected presenter, which picks the
 * destination. The activity only carries out the presenter's choices: start a screen, ask for a
 * login, finish. It forwards the login result back. The presenter is detached when the activity is
 * destroyed.
 */
package br.com.bravono.presentation.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import br.com.bravono.models.deeplink.DeepLink
import br.com.bravono.models.deeplink.Path
import br.com.bravono.presentation.home.HomeActivityArgs
import br.com.bravono.presentation.login.LoginActivityArgs
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodsListActivity
import br.com.bravono.presentation.splash.SplashActivity
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Opens the screen a link points at: the link's last path segment (or its host, for links such
 * as app://home) names the destination. Unknown links go through the launch screen; destinations
 * that need a session ask for a login first.
 */
class DeepLinkActivity : DaggerAppCompatActivity(), DeepLinkContract.View {

    @Inject
    lateinit var navigator: DeepLinkContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // intent.data can be null. That yields DeepLink(null), the unknown-link case.
        navigator.onCreateView(this, DeepLink(pathOf(intent.data)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only login results are forwarded, as true for RESULT_OK and false for anything else,
        // including a cancelled login.
        if (requestCode == LOGIN_REQUEST_CODE) {
            navigator.onLoginRequestResult(resultCode == Activity.RESULT_OK)
        }
    }

    override fun onDestroy() {
        navigator.detachView()
        super.onDestroy()
    }

    override fun startHomeScreen() {
        HomeActivityArgs().start(this)
    }

    override fun startSplashScreen() {
        startActivity(Intent(this, SplashActivity::class.java))
    }

    override fun startLoginRequest() {
        startActivityForResult(LoginActivityArgs().build(this), LOGIN_REQUEST_CODE)
    }

    override fun startPaymentScreen() {
        startActivity(Intent(this, PaymentMethodsListActivity::class.java))
    }

    override fun finishView() {
        finish()
    }

    private fun pathOf(uri: Uri?): Path? {
        // The last path segment wins over the host. A link whose host is home but whose last
        // segment is add-card leads to ADD_CARD. A link with no path segments falls back to the
        // host.
        val name = uri?.lastPathSegment ?: uri?.host ?: return null
        // Hyphens become underscores and case is ignored, so add-card matches ADD_CARD. A name
        // matching no Path gives null.
        return Path.values().firstOrNull { it.name.equals(name.replace('-', '_'), ignoreCase = true) }
    }
}
