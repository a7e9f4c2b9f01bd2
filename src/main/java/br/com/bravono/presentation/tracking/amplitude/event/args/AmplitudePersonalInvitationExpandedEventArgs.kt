/*
 * Describes the personal_invitation_expanded Amplitude event. Its properties are a new JSON object
 * holding the invitation id under "id".
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationExpandedEventArgs(private val invitationId: String) : AmplitudeEventArgs {
    override val name = "personal_invitation_expanded"
    override val properties: JSONObject?
        get() {
            return JSONObject().apply {
                put("id", invitationId)
            }
        }
}
