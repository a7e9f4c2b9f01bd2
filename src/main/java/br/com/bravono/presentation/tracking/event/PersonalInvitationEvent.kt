/*
 * An event that produces one set of personal invitation expanded args for the given invitation id.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudePersonalInvitationExpandedEventArgs

class PersonalInvitationEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationExpandedEventArgs(invitationId))
}
