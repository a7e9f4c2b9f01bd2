/*
 * Describes the sign-up selection event as one AmplitudeSignUpSelectedEventArgs carrying no data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeSignUpSelectedEventArgs

class SignUpSelectedEvent : Event {
    override val args = listOf(AmplitudeSignUpSelectedEventArgs())
}
