/*
 * Describes the card removal event as one AdjustRemoveCardEventArgs with no data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustRemoveCardEventArgs

class RemoveCardEvent : Event {

    override val args = listOf(AdjustRemoveCardEventArgs())
}
