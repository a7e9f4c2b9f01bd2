/*
 * Event arguments whose only override is the fixed name destination_selected.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeDestinationSelectedEventArgs : AmplitudeEventArgs {
    override val name = "destination_selected"
}
