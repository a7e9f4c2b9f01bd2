/*
 * Tracking event whose argument list holds a single default payment-method-change Amplitude
 * argument object.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudePaymentMethodChangeEventArgs

class PaymentMethodChangeEvent : Event {
  override val args: List<AmplitudePaymentMethodChangeEventArgs> = listOf(
      AmplitudePaymentMethodChangeEventArgs()
  )
}
