/*
 * Describes a sign-up with an already registered email as one Amplitude args instance without
 * parameters.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeSignUpEmailAlreadyRegistredEventArgs

class SignUpEmailAlreadyRegistredEvent : Event {
    override val args = listOf(AmplitudeSignUpEmailAlreadyRegistredEventArgs())
}
