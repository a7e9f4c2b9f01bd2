/*
 * Amplitude args for loading_started; every read of properties builds a new JSON object holding
 * the visible flag.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeLoadingStartedEventArgs(private val visible: Boolean) : AmplitudeEventArgs {
    override val name = "loading_started"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("visible", visible)
            }
        }
}
