/*
 * Amplitude args named payment_method_change, adding no properties of their own.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

class AmplitudePaymentMethodChangeEventArgs : AmplitudeEventArgs {
    override val name = "payment_method_change"
}
