/*
 * Tracks a driver being selected in EasyConnect. The event takes no arguments, so its payload is
 * built without any driver details.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEasyConnectDriverSelectedEventArgs

class EasyConnectDriverSelectedEvent : Event {
    override val args: List<AmplitudeEasyConnectDriverSelectedEventArgs> = listOf(AmplitudeEasyConnectDriverSelectedEventArgs())
}
