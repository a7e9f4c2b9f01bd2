/*
 * Builds Adjust properties for a successful ride request from its payment type and pickup
 * coordinates.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

import br.com.bravono.domain.ride.model.Request

data class AdjustRideRequestSuccessfulEventArgs(
    private val request: Request
) : AdjustEventArgs {

    override val name = "luftme"

    override fun getProperties(): Map<String, String> {
        // Without a payment method type the result is empty, even when a pickup position exists.
        return request.payment.paymentMethod.type?.let {

            val properties = mutableMapOf<String,String>(
                AdjustKeys.PAYMENT_OPTION to it.toString().toLowerCase()
            )

            // Latitude and longitude are added only when the pickup address and its position are
            // both non-null.
            request.pickupAddress?.position?.let {
                properties["latitude"] = it.latitude.toString()
                properties["longitude"] = it.longitude.toString()
            }

            properties
        } ?: mutableMapOf()
    }

}
