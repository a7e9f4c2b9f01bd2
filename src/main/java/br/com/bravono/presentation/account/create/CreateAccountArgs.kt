/*
 * Carries optional user data to the account creation screen. build puts it into the Intent as an
 * extra, and deserializeFrom reads it back under the same private key.
 */
package br.com.bravono.presentation.account.create

import android.content.Context
import android.content.Intent
import br.com.bravono.presentation.shared.activity.ActivityArgs
import br.com.bravono.presentation.shared.activity.UserArgs

class CreateAccountArgs(var userArgs: UserArgs? = null) : ActivityArgs {

    override fun build(context: Context): Intent =
            Intent(context, CreateAccountActivity::class.java).apply {
                // With null userArgs no extra is written, so deserializeFrom later yields null
                // userArgs.
                userArgs?.let {
                    putExtra(USER_DATA_KEY, it)
                }
            }

    companion object {
        private const val USER_DATA_KEY = "USER_DATA"

        @JvmStatic
        fun deserializeFrom(intent: Intent): CreateAccountArgs =
                CreateAccountArgs(intent.getParcelableExtra(USER_DATA_KEY))
    }
}
