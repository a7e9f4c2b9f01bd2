/*
 * Describes the Amplitude event for a skipped personal invitation; each read of properties builds
 * a new JSONObject holding only the id.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

data class AmplitudePersonalInvitationSkippedEventArgs(private val invitationId: String) :
    AmplitudeEventArgs {
    override val name: String
        get() = "personal_invitation_skipped"

    override val properties: JSONObject
        get() = JSONObject().apply {
            this.put("id", invitationId)
        }
}
