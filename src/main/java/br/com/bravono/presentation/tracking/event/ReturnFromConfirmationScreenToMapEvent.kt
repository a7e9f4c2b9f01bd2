/*
 * Describes returning from the confirmation screen to the map as one Amplitude args instance
 * without parameters.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeReturnFromConfirmationScreenToMapEventArgs

class ReturnFromConfirmationScreenToMapEvent : Event {

    override val args = listOf(AmplitudeReturnFromConfirmationScreenToMapEventArgs())
}
