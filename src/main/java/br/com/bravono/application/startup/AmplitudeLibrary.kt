/*
 * Startup Library that initialises the shared Amplitude client with foreground tracking, which
 * needs the Application itself.
 */
package br.com.bravono.application.startup

import android.app.Application
import android.content.Context
import com.amplitude.api.Amplitude
import java.util.concurrent.TimeUnit

/**
 * Converted with TimeUnit, ten minutes becomes 600000 ms as the minimum time between sessions.
 */
private const val MIN_TIME_BETWEEN_SESSIONS_IN_MINUTES: Long = 10

class AmplitudeLibrary : Library {
    override fun setUp(context: Context) {
        if (context !is Application)
            throw IllegalArgumentException("context must be an application")

        Amplitude.getInstance().initialize(context.applicationContext, "YOUR_AMPLITUDE_API_KEY")
            .enableForegroundTracking(context)
            .setMinTimeBetweenSessionsMillis(TimeUnit.MINUTES.toMillis(MIN_TIME_BETWEEN_SESSIONS_IN_MINUTES))
    }
}
