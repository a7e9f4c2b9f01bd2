/*
 * Describes this sign-up selection event as one AmplitudeSignUpWithFacebookSelected instance
 * without data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeSignUpWithFacebookSelected

class SignUpWithFacebookSelectedEvent : Event {
    override val args = listOf(AmplitudeSignUpWithFacebookSelected())
}
