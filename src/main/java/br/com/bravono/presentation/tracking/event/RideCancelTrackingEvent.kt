/*
 * Builds Adjust passenger-cancel args from the user id and the payment method type, which is null
 * when the request, payment or method is missing.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.domain.ride.model.Ride2
import br.com.bravono.presentation.tracking.adjust.event.args.AdjustRideCancelledByPassengerEventArgs

class RideCancelTrackingEvent(private val ride: Ride2, private val userId: String) : Event {
    override val args = listOf(AdjustRideCancelledByPassengerEventArgs(userId, ride.request?.payment?.paymentMethod?.type))
}
