/*
 * Carries the login screen's inputs through an Intent: build writes them as extras and
 * deserializeFrom reads them back under the same private keys. The email is always written, while
 * the selected card and the services list are written only when they are non-null. A missing extra
 * therefore reads back as null, or as an empty string for the email.
 */
package br.com.bravono.presentation.login

import android.content.Context
import android.content.Intent
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.presentation.shared.activity.ActivityArgs

data class LoginActivityArgs(val email: String = "",
                             val cardSelected: Service? = null,
                             val services : List<Service>? = null) : ActivityArgs {

    override fun build(context: Context): Intent {
        val intent = Intent(context, LoginActivity::class.java)
        intent.putExtra(EXTRA_EMAIL, email)

        // Skipping null values leaves the extra absent, so deserializeFrom returns null for it
        // again.
        if (cardSelected != null) {
            intent.putExtra(EXTRA_SELECTED_CARD, cardSelected)
        }
        if (services!=null){
            // The list is copied into a new ArrayList, because Intent extras take a concrete list
            // type rather than a List.
            intent.putExtra(EXTRA_SERVICES, ArrayList(services))
        }
        return intent
    }

    companion object {
        private const val EXTRA_EMAIL = "br.com.bravono.extra.EMAIL"
        private const val EXTRA_SELECTED_CARD = "br.com.bravono.extra.SELECTED_CARD"
        private const val EXTRA_SERVICES = "br.com.bravono.extra.SERVICES"
        @JvmStatic
        fun deserializeFrom(intent: Intent): LoginActivityArgs {
            // If the email extra is missing or null, orEmpty turns it into "", which matches the
            // constructor's default.
            val email = intent.takeIf { it.hasExtra(EXTRA_EMAIL) }?.getStringExtra(EXTRA_EMAIL).orEmpty()
            val cardSelected: Service? = intent.getParcelableExtra(EXTRA_SELECTED_CARD)
            val services :List<Service>? = intent.getParcelableArrayListExtra(EXTRA_SERVICES)
            return LoginActivityArgs(email,cardSelected,services)
        }
    }
}
