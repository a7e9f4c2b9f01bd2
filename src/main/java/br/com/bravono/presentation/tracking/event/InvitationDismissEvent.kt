/*
 * An event that produces one set of personal invitation skipped args for the given invitation id.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudePersonalInvitationSkippedEventArgs

class InvitationDismissEvent(private val invitationId: String) : Event {
    override val args = listOf(AmplitudePersonalInvitationSkippedEventArgs(invitationId))
}
