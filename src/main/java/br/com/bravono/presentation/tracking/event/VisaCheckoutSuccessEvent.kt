/*
 * Describes a successful Visa Checkout as one Adjust args instance without data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustVisaCheckoutSuccessEventArgs

class VisaCheckoutSuccessEvent : Event {
    override val args = listOf(AdjustVisaCheckoutSuccessEventArgs())
}
