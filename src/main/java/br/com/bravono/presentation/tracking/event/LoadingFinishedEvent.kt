/*
 * An event wrapping the visible flag in a single set of Amplitude loading finished args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeLoadingFinishedEventArgs

class LoadingFinishedEvent(private val visible: Boolean) : Event {
    override val args = listOf(AmplitudeLoadingFinishedEventArgs(visible))
}
