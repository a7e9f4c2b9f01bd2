/*
 * An event wrapping the validity flag in a single set of Amplitude sign up validated args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeSignUpValidatedEventArgs

class SignUpValidatedEvent(private val isValid: Boolean) : Event {
    override val args = listOf(AmplitudeSignUpValidatedEventArgs(isValid))
}
