/*
 * An event that passes md5Email and the Facebook account flag to one set of Amplitude account
 * created args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeAccountCreatedEventArgs

class SignUpSuccessEvent(private val md5Email: String, private val facebookAccountCreated: Boolean) : Event {
    override val args = listOf(AmplitudeAccountCreatedEventArgs(md5Email, facebookAccountCreated))
}
