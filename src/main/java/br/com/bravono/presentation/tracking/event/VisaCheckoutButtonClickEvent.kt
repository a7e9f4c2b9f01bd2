/*
 * Describes the Visa Checkout button click as one Adjust args instance without data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustVisaCheckoutButtonClickEventArgs

class VisaCheckoutButtonClickEvent : Event {
    override val args = listOf(AdjustVisaCheckoutButtonClickEventArgs())
}
