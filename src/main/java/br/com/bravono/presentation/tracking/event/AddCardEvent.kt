/*
 * Turns one card addition into two tracking payloads, both built once when the event is
 * constructed.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.adjust.event.args.AmplitudeAddCardUserEventArgs
import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeAddCardEventArgs
import br.com.bravono.presentation.tracking.event.args.EventArgs

data class AddCardEvent (private val userId: String, private val cardType: String, private val cardBrand: String) : Event {
    /**
     * The order is fixed: card type and brand come first, then the user id with the brand. Only
     * cardBrand goes into both entries.
     */
    override val args: List<EventArgs> = listOf(AmplitudeAddCardEventArgs(cardType,cardBrand), AmplitudeAddCardUserEventArgs(userId,cardBrand))
}
