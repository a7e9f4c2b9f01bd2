/*
 * Tracks a card selection as an event carrying one payload that takes no constructor arguments.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeCardSelectedEventsArgs

class CardSelectedEvent : Event {
    override val args: List<AmplitudeCardSelectedEventsArgs> = listOf(AmplitudeCardSelectedEventsArgs())
}
