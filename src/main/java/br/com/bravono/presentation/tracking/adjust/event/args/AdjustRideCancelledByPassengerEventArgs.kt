/*
 * Builds Adjust properties for a ride cancelled by the passenger: the user id always, and the
 * lowercased payment option when one is known.
 */
package br.com.bravono.presentation.tracking.adjust.event.args

import br.com.bravono.domain.ride.model.PaymentMethodType

data class AdjustRideCancelledByPassengerEventArgs(
    private val userId: String,
    private val paymentMethod: PaymentMethodType?
) : AdjustEventArgs {

    override val name = "z9ylf2"

    override fun getProperties(): Map<String, String> {
        val properties = mutableMapOf(AdjustKeys.USER_ID to userId)
        // A null payment method leaves only the user id in the map.
        paymentMethod?.let {
            properties[AdjustKeys.PAYMENT_OPTION] = it.toString().toLowerCase()
        }
        return properties
    }

}
