/*
 * Event arguments whose only override is the fixed name visa_checkout_error.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

class AdjustVisaCheckoutErrorEventArgs : AdjustEventArgs {
    override val name = "visa_checkout_error"
}
