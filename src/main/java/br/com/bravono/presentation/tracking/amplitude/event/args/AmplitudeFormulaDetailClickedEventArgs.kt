/*
 * Event arguments whose only override is the fixed name formula_detail_clicked.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudeFormulaDetailClickedEventArgs : AmplitudeEventArgs {
    override val name = "formula_detail_clicked"
}
