/*
 * Event arguments whose only override is the fixed name visa_checkout_success.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

class AdjustVisaCheckoutSuccessEventArgs : AdjustEventArgs {
    override val name = "visa_checkout_success"
}
