/*
 * Tracks a swipe on a service card on the confirmation screen.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeConfirmationScreenServiceCardSwipeEventArgs

class ConfirmationScreenServiceCardSwipeEvent : Event {
    /**
     * Because List is covariant, this narrower element type still overrides args.
     */
    override val args: List<AmplitudeConfirmationScreenServiceCardSwipeEventArgs> = listOf(AmplitudeConfirmationScreenServiceCardSwipeEventArgs())
}
