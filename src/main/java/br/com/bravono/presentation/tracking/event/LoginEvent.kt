/*
 * An event that passes md5Email unchanged to one set of Amplitude login args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeLoginEventArgs

class LoginEvent(private val md5Email: String) : Event {
    override val args = listOf(AmplitudeLoginEventArgs(md5Email))
}
