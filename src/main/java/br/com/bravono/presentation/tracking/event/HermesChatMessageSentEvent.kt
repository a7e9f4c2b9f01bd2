/*
 * Tracks a sent Hermes chat message and passes the whole Message to its one payload.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeHermesChatMessageSentEventArgs
import com.cydaza.hermes.domain.model.Message

/**
 * Equality follows message.
 */
data class HermesChatMessageSentEvent(val message: Message) : Event {
    override val args: List<AmplitudeHermesChatMessageSentEventArgs> = listOf(AmplitudeHermesChatMessageSentEventArgs(message))
}
