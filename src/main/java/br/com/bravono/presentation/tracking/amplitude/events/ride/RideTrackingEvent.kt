/*
 * A user property named ride_id; through @JvmOverloads, Java callers also get a no-argument
 * constructor that leaves rideId at its default.
 */
package br.com.bravono.presentation.tracking.amplitude.events.ride

import br.com.bravono.presentation.tracking.amplitude.event.property.UserProperty

class RideTrackingEvent @JvmOverloads constructor(private val rideId: String = "") : UserProperty {
    override fun name() = "ride_id"
    override fun value() = rideId
}
