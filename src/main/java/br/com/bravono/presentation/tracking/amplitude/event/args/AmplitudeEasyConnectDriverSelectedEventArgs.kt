/*
 * Event arguments whose only override is the fixed name easy_connect_driver_selected.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeEasyConnectDriverSelectedEventArgs : AmplitudeEventArgs {
    override val name = "easy_connect_driver_selected"
}
