/*
 * Tracks the closing of EasyConnect with one payload that takes no constructor arguments.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEasyConnectClosedEventArgs

class EasyConnectClosedEvent : Event {
    override val args: List<AmplitudeEasyConnectClosedEventArgs> = listOf(AmplitudeEasyConnectClosedEventArgs())
}
