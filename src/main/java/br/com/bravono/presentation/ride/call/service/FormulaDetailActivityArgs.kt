package br.com.bravono.presentation.ride.call.service

import android.content.Context
import android.content.Intent
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.presentation.shared.activity.ActivityArgs

private const val SERVICE = "SERVICE"

/**
 * Encapsulates the parameters required to launch that activity.
 * Designed to be instantiated from the caller and deserialized from the activity itself.
 */
data class FormulaDetailActivityArgs(val service: Service) : ActivityArgs {

    override fun build(context: Context): Intent {
        val intent = Intent(context, FormulaDetailActivity::class.java)
        intent.putExtra(SERVICE, service)
        return intent
    }

    companion object {

        /** Keeps bundle-specific logic contained within the classes it belongs to. */
        fun deserializeFrom(intent: Intent): FormulaDetailActivityArgs {
            val service: Service = intent.getParcelableExtra(SERVICE)
            return FormulaDetailActivityArgs(service)
        }
    }
}
