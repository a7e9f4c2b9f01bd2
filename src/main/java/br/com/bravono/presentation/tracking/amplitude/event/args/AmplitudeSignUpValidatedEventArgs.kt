/*
 * Amplitude args for sign_up_validated; each read of properties builds a new JSON object with
 * isValid under the key valid.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeSignUpValidatedEventArgs(private val isValid: Boolean) : AmplitudeEventArgs {
    override val name = "sign_up_validated"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("valid", isValid)
            }
        }
}
