/*
 * Amplitude args named sign_up_email_already_registered, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeSignUpEmailAlreadyRegistredEventArgs : AmplitudeEventArgs {
    override val name = "sign_up_email_already_registered"
}
