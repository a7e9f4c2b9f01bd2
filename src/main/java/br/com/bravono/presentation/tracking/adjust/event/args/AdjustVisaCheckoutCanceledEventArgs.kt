/*
 * Event arguments whose only override is the fixed name visa_checkout_canceled.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

class AdjustVisaCheckoutCanceledEventArgs : AdjustEventArgs {
    override val name = "visa_checkout_canceled"
}
