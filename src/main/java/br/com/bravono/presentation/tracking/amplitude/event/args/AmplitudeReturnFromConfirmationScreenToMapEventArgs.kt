/*
 * Amplitude args named return_from_confirmation_screen_to_map, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeReturnFromConfirmationScreenToMapEventArgs : AmplitudeEventArgs {
    override val name = "return_from_confirmation_screen_to_map"
}
