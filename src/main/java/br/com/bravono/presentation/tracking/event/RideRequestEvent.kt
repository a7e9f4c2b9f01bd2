/*
 * An event that hands the whole ride request to one set of Adjust ride request successful args.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.domain.ride.model.Request
import br.com.bravono.presentation.tracking.adjust.event.args.AdjustRideRequestSuccessfulEventArgs

class RideRequestEvent(private val request: Request) : Event {
    override val args = listOf(AdjustRideRequestSuccessfulEventArgs(request))
}
