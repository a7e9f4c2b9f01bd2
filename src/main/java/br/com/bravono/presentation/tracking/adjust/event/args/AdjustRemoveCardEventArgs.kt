/*
 * Event arguments whose only override is the fixed name card_removed.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

class AdjustRemoveCardEventArgs : AdjustEventArgs {
    override val name = "card_removed"
}
