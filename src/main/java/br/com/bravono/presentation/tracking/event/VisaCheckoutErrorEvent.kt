/*
 * Describes a Visa Checkout error as one Adjust args instance without data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustVisaCheckoutErrorEventArgs

class VisaCheckoutErrorEvent : Event {
    override val args = listOf(AdjustVisaCheckoutErrorEventArgs())
}
