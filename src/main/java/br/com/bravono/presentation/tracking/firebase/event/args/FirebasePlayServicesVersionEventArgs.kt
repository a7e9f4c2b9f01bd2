/*
 * Builds the Firebase args for the Play Services version under the name google_play_services.
 */
package br.com.bravono.presentation.tracking.firebase.event.args

import android.os.Bundle

class FirebasePlayServicesVersionEventArgs(val version: String) : FirebaseEventArgs {
    override val name = "google_play_services"
    /**
     * Each call builds a new Bundle that holds the version under the key "version".
     */
    override fun getProperties() = Bundle().apply {
        this.putString("version", version)
    }
}
