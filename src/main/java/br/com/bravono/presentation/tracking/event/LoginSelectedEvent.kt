/*
 * Tracking event whose argument list holds a single default login-selected Amplitude argument
 * object.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeLoginSelectedEventArgs

class LoginSelectedEvent : Event {
  override val args: List<AmplitudeLoginSelectedEventArgs> = listOf(
      AmplitudeLoginSelectedEventArgs()
  )
}
