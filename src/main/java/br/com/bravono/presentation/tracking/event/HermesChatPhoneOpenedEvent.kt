/*
 * Tracks the Hermes chat phone-opened action with one argument-free payload built for each
 * instance.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeHermesChatPhoneOpenedEventArgs

class HermesChatPhoneOpenedEvent : Event {
    override val args: List<AmplitudeHermesChatPhoneOpenedEventArgs> = listOf(AmplitudeHermesChatPhoneOpenedEventArgs())
}
