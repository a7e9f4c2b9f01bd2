/*
 * An event wrapping the visible flag in a single set of Amplitude loading started args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeLoadingStartedEventArgs

class LoadingStartedEvent(private val visible: Boolean) : Event {
    override val args = listOf(AmplitudeLoadingStartedEventArgs(visible))
}
