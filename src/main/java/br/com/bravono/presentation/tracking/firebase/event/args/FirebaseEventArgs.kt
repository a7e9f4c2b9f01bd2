/*
 * Marks args for the Firebase tracker, with getProperties defaulting to null when an event has no
 * parameters.
 */
package br.com.bravono.presentation.tracking.firebase.event.args

import android.os.Bundle
import br.com.bravono.presentation.tracking.event.args.EventArgs

interface FirebaseEventArgs : EventArgs {
    fun getProperties(): Bundle? = null
}
