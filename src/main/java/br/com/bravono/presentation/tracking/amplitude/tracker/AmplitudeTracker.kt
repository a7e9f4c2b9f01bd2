/*
 * Sends Amplitude args to the Amplitude SDK's default instance, logging each args object's name
 * together with whatever properties it builds.
 */
package br.com.bravono.presentation.tracking.amplitude.tracker

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeEventArgs
import br.com.bravono.presentation.tracking.service.Tracker
import com.amplitude.api.Amplitude

class AmplitudeTracker : Tracker<AmplitudeEventArgs> {

    override fun sendEvent(args: AmplitudeEventArgs) {
        Amplitude.getInstance().logEvent(args.name, args.properties)
    }
}
