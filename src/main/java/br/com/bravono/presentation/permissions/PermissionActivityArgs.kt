/*
 * Packs a login flag and optional user data into an Intent that opens PermissionsActivity, and
 * rebuilds the same arguments from such an Intent.
 */
package br.com.bravono.presentation.permissions

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.shared.activity.ActivityArgs
import br.com.bravono.presentation.shared.activity.UserArgs

class PermissionActivityArgs(
    var isLoggedIn: Boolean = false,
    var userArgs: UserArgs? = null
) : ActivityArgs {

    override fun build(context: Context): Intent =
        Intent(context, PermissionsActivity::class.java).also {
            it.putExtra(IS_LOGGED, isLoggedIn)
            // The user extra is written only when userArgs is set, so reading it back yields null
            // when none was given.
            userArgs?.let { userData -> it.putExtra(USER_DATA, userData) }
        }

    companion object {
        private const val IS_LOGGED = "IS_LOGGED_IN_KEY"
        private const val USER_DATA = "USER_DATA"

        /**
         * Reads with the same keys build writes; a missing login flag becomes false.
         */
        @JvmStatic
        fun deserializeFrom(intent: Intent) =
            PermissionActivityArgs(
                isLoggedIn = intent.getBooleanExtra(IS_LOGGED, false),
                userArgs = intent.getParcelableExtra(USER_DATA)
            )
    }
}
