/*
 * Routes any EventArgs to one of three injected trackers, choosing the tracker by the args family.
 */
package br.com.bravono.presentation.tracking.service

import br.com.bravono.presentation.tracking.adjust.event.args.AdjustEventArgs
import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.bravono.presentation.tracking.event.args.EventArgs
import br.com.bravono.presentation.tracking.event.args.InvalidEventArgsException
import br.com.bravono.presentation.tracking.firebase.event.args.FirebaseEventArgs
import javax.inject.Inject

class TrackerFactory @Inject constructor(private val amplitudeTracker: Tracker<AmplitudeEventArgs>,
                     private val adjustTracker: Tracker<AdjustEventArgs>,
                     private val firebaseTracker: Tracker<FirebaseEventArgs>
) {

    fun sendEvent(args: EventArgs) {
        // Branches are checked in order, so args that implement several families go only to the
        // first match. For example, args that are both Amplitude and Firebase args go only to
        // amplitudeTracker. Args that match no family throw InvalidEventArgsException, and any
        // exception a tracker throws reaches the caller.
        when (args) {
            is AmplitudeEventArgs -> amplitudeTracker.sendEvent(args)
            is AdjustEventArgs -> adjustTracker.sendEvent(args)
            is FirebaseEventArgs -> firebaseTracker.sendEvent(args)
            else -> throw InvalidEventArgsException()
        }
    }

}
