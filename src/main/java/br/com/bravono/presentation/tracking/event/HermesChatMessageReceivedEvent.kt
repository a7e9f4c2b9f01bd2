/*
 * Tracks a received Hermes chat message without passing the message itself, unlike the
 * sent-message event.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeHermesChatMessageReceivedEventArgs

class HermesChatMessageReceivedEvent : Event {
    override val args: List<AmplitudeHermesChatMessageReceivedEventArgs> = listOf(AmplitudeHermesChatMessageReceivedEventArgs())
}
