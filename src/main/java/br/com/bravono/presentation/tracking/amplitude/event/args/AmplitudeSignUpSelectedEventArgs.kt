/*
 * Amplitude args named sign_up_selected, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeSignUpSelectedEventArgs : AmplitudeEventArgs {
    override val name = "sign_up_selected"
}
