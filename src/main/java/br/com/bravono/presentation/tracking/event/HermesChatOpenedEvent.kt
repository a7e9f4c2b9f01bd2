/*
 * Tracks the opening of the Hermes chat with a single payload created when the event is
 * constructed.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeHermesChatOpenedEventArgs

class HermesChatOpenedEvent : Event {
    override val args: List<AmplitudeHermesChatOpenedEventArgs> = listOf(AmplitudeHermesChatOpenedEventArgs())
}
