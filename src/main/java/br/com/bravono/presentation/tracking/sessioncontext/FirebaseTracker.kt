/*
 * Sends Firebase args to Firebase Analytics, looking up the analytics instance from the held
 * context on every event and logging the args' name with the properties they return.
 */
package br.com.bravono.presentation.tracking.sessioncontext

import android.content.Context
import br.com.bravono.presentation.tracking.firebase.event.args.FirebaseEventArgs
import br.com.bravono.presentation.tracking.service.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(private val context: Context) : Tracker<FirebaseEventArgs> {

    override fun sendEvent(args: FirebaseEventArgs) {
        FirebaseAnalytics.getInstance(context).logEvent(args.name, args.getProperties())
    }
}
