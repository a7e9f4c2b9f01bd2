/*
 * Tracks a destination selection, and each instance builds its own one-element payload list when
 * it is constructed.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeDestinationSelectedEventArgs

class DestinationSelectedEvent : Event {
    override val args: List<AmplitudeDestinationSelectedEventArgs> = listOf(AmplitudeDestinationSelectedEventArgs())
}
