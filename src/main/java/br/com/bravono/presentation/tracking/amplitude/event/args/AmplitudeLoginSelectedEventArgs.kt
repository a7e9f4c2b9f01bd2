/*
 * Amplitude args named login_selected, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeLoginSelectedEventArgs : AmplitudeEventArgs {
    override val name = "login_selected"
}
