/*
 * An event wrapping the granted flag in a single set of Amplitude phone permission args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudePhonePermissionEventArgs

class PhonePermissionEvent(private val granted: Boolean) : Event {
    override val args = listOf(AmplitudePhonePermissionEventArgs(granted))
}
