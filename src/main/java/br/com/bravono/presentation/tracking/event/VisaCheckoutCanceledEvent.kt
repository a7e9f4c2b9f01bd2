/*
 * Describes a canceled Visa Checkout as one Adjust args instance without data.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustVisaCheckoutCanceledEventArgs

class VisaCheckoutCanceledEvent : Event {
    override val args = listOf(AdjustVisaCheckoutCanceledEventArgs())
}
