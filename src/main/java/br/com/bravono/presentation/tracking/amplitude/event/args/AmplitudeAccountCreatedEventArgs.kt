/*
 * Describes the account_created Amplitude event. Each read of properties builds a new JSON object
 * holding md5Email and the Facebook-creation flag.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudeAccountCreatedEventArgs(private val md5Email: String, private val facebookAccountCreated: Boolean) : AmplitudeEventArgs {
    override val name: String = "account_created"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("email", md5Email)
                put("created_with_facebook", facebookAccountCreated)
            }
        }
}
