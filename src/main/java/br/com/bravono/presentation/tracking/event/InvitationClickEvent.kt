/*
 * An event that produces one set of personal invitation clicked args for the given invitation id.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudePersonalInvitationClickedEventArgs

class InvitationClickEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationClickedEventArgs(invitationId))
}
