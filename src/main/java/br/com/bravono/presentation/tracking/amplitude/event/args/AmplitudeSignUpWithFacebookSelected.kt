/*
 * Amplitude args named sign_up_with_facebook_selected, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeSignUpWithFacebookSelected : AmplitudeEventArgs {
    override val name = "sign_up_with_facebook_selected"
}
