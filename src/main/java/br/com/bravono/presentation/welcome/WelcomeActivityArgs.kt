/*
 * Carries the welcome screen's start-up state as intent extras: build writes them and
 * deserializeFrom reads them back using the same private keys.
 */
package br.com.bravono.presentation.welcome

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.shared.activity.ActivityArgs
import br.com.bravono.presentation.shared.activity.UserArgs

class WelcomeActivityArgs(
    var hasPermissions: Boolean = false,
    var isLoggedIn: Boolean = false,
    var userArgs: UserArgs? = null
) : ActivityArgs {

    override fun build(context: Context): Intent =
        Intent(context, WelcomeActivity::class.java).also {
            it.putExtra(HAS_PERMISSIONS, hasPermissions)
            it.putExtra(IS_LOGGED, isLoggedIn)
            // USER_DATA is written only when userArgs is set; when it is absent, reading it back
            // yields null.
            userArgs?.let { userData -> it.putExtra(USER_DATA, userData) }
        }

    companion object {
        private const val HAS_PERMISSIONS = "HAS_PERMISSIONS_KEY"
        private const val IS_LOGGED = "IS_LOGGED_IN_KEY"
        private const val USER_DATA = "USER_DATA"

        /**
         * Missing flags read as false, so an intent built with no extras gives hasPermissions
         * false, isLoggedIn false and userArgs null.
         */
        @JvmStatic
        fun deserializeFrom(intent: Intent) =
            WelcomeActivityArgs(
                hasPermissions = intent.getBooleanExtra(HAS_PERMISSIONS, false),
                isLoggedIn = intent.getBooleanExtra(IS_LOGGED, false),
                userArgs = intent.getParcelableExtra(USER_DATA)
            )
    }
}
