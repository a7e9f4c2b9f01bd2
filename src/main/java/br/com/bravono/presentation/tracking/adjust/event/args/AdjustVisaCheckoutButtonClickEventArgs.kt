/*
 * Event arguments whose only override is the fixed name visa_checkout_button_click.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

class AdjustVisaCheckoutButtonClickEventArgs : AdjustEventArgs {
    override val name = "visa_checkout_button_click"
}
