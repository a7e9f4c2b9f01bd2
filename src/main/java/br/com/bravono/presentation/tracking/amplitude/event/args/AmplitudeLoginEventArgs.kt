/*
 * Amplitude args for login; properties puts the md5Email value, exactly as passed in, under the
 * key email.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeLoginEventArgs(private val md5Email: String) : AmplitudeEventArgs {
    override val name = "login"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("email", md5Email)
            }
        }
}
