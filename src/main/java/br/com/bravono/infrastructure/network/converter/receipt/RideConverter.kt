/*
 * Builds a Ride model from a ride-history response item. It copies plain fields, wraps the
 * payment, driver and rating data in their model types, and converts both addresses through
 * LocationConverter. The charge type is delegated to ChargeTypeConverter.
 */
package br.com.bravono.infrastructure.network.converter.receipt

import br.com.bravono.infrastructure.network.converter.location.LocationConverter
import br.com.bravono.infrastructure.network.response.ride.RideHistoryItem
import br.com.bravono.models.Driver
import br.com.bravono.models.Ride
import javax.inject.Inject

class RideConverter @Inject constructor(private val chargeTypeConverter: ChargeTypeConverter) {

    fun convert(rideResponse: RideHistoryItem): Ride {
        val ride = Ride()
        ride.rideId = rideResponse.id
        ride.info = rideResponse.info
        ride.payment = Ride.Payment(rideResponse.payment)
        ride.createdAt = rideResponse.createdAt
        ride.driver = Driver(rideResponse.acceptedBy)
        ride.address = LocationConverter.convertAddress(rideResponse.address)
        ride.destination = LocationConverter.convertAddress(rideResponse.destination)
        ride.rating = Ride.Rating(rideResponse.rating)
        ride.guaranteedPrice = rideResponse.isGuaranteedPrice
        val chargedBy = rideResponse.chargedBy
        // Null or blank values skip the conversion, so chargeType stays as Ride() left it. Any
        // other unrecognised value still throws from transform.
        if (chargedBy.isNullOrBlank().not()) {
            ride.chargeType = chargeTypeConverter.transform(chargedBy)
        }
        return ride
    }
}
