/*
 * Event arguments whose only override is the fixed name card_selected.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeCardSelectedEventsArgs : AmplitudeEventArgs {
    override val name = "card_selected"
}
