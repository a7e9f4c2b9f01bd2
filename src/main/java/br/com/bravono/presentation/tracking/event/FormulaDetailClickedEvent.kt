/*
 * Tracks a click on formula detail and exposes a one-item payload list fixed for each instance.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeFormulaDetailClickedEventArgs

class FormulaDetailClickedEvent : Event{
    override val args: List<AmplitudeFormulaDetailClickedEventArgs> = listOf(AmplitudeFormulaDetailClickedEventArgs())
}
