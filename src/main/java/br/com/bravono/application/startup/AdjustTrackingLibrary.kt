/*
 * Startup Library that configures the Adjust SDK for the production environment, using a token and
 * app secret taken from string resources. Logging is suppressed and event buffering is on. It then
 * starts the SDK and registers activity lifecycle callbacks for tracking.
 */
package br.com.bravono.application.startup

import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.zebstudios.yaxi.R
import br.com.bravono.presentation.tracking.adjust.tracker.ActivityTrackingCallbacks

class AdjustTrackingLibrary : Library {
    override fun setUp(context: Context) {
        // Only an Application can register activity lifecycle callbacks, which is the last step.
        if (context !is Application)
            throw IllegalArgumentException("context must be an application")

        val logLevel = LogLevel.SUPRESS

        val config = AdjustConfig(context, context.getString(R.string.adjust_token), AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setLogLevel(logLevel)
        config.setEventBufferingEnabled(true)
        // Each resource is parsed as a Long. A non-numeric value throws NumberFormatException
        // before Adjust.onCreate runs.
        config.setAppSecret(
            java.lang.Long.parseLong(context.getString(R.string.adjust_secret_id)),
            java.lang.Long.parseLong(context.getString(R.string.adjust_info1)),
            java.lang.Long.parseLong(context.getString(R.string.adjust_info2)),
            java.lang.Long.parseLong(context.getString(R.string.adjust_info3)),
            java.lang.Long.parseLong(context.getString(R.string.adjust_info4))
        )
        Adjust.onCreate(config)

        context.registerActivityLifecycleCallbacks(ActivityTrackingCallbacks())
    }
}
