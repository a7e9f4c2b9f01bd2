/*
 * Event arguments whose only override is the fixed name confirmation_screen_service_card_swipe.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeConfirmationScreenServiceCardSwipeEventArgs : AmplitudeEventArgs {
    override val name = "confirmation_screen_service_card_swipe"
}
