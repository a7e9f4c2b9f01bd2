/*
 * Describes the Play Services version event, passing its version string into one
 * FirebasePlayServicesVersionEventArgs.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.firebase.event.args.FirebasePlayServicesVersionEventArgs

class PlayServicesVersionEvent(val version: String) : Event {
    override val args = listOf(FirebasePlayServicesVersionEventArgs(version))
}
