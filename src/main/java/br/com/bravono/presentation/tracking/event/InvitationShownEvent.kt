/*
 * An event that produces one set of personal invitation showed args for the given invitation id.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudePersonalInvitationShowedEventArgs

class InvitationShownEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationShowedEventArgs(invitationId))
}
