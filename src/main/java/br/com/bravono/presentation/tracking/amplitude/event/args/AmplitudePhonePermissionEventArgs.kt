/*
 * Amplitude args for phone_permission; every read of properties builds a fresh JSON object holding
 * the granted flag.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudePhonePermissionEventArgs(private val granted: Boolean) : AmplitudeEventArgs {
    override val name = "phone_permission"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("granted", granted)
            }
        }
}
