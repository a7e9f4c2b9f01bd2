package br.com.bravono.domain.customer.repositories

import br.com.bravono.domain.ride.model.RideRatingArgs

/**
 * The customer's settings kept on the device: the app rating prompt state and the identifiers
 * sent on sign-up.
 */
interface PreferenceRepository {
    fun getRideRatingArgs(): RideRatingArgs?
    fun saveRideRatingArgs(rideRatingArgs: RideRatingArgs)
    fun setRatingPending(pending: Boolean)
    fun shouldShowRating(): Boolean
    fun clearLastRide()
    fun deviceId(): String
    fun pushToken(): String
    fun authToken(): String
}
