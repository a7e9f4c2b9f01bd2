/*
 * Describes the personal_invitation_clicked Amplitude event. Its properties are a new JSON object
 * holding the invitation id under "id".
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationClickedEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name = "personal_invitation_clicked"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("id", invitationId)
            }
        }
}
