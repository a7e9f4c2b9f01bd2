/*
 * Sends each argument set of an event through the tracker factory, calling sendEvent once for
 * every entry.
 */
package br.com.bravono.presentation.tracking

import br.com.bravono.presentation.tracking.event.Event
import br.com.bravono.presentation.tracking.service.TrackerFactory

class EasyTracker(private val trackerFactory: TrackerFactory) {
    fun send(event: Event) {
        event.args.forEach { trackerFactory.sendEvent(args = it) }
    }

}
