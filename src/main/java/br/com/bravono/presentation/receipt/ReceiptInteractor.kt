/*
 * Sends a ride's star rating to the ride endpoints and clears the saved last ride. After a top
 * score, it also arms a store-rating prompt by saving a pending flag and a thirty-day interval
 * stamped with the current time.
 */
package br.com.bravono.presentation.receipt

import br.com.bravono.domain.customer.repositories.PreferenceRepository
import br.com.bravono.domain.ride.model.RideRatingArgs
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints

class ReceiptInteractor(private val rideEndpoint: RideEndpoints,
                        private val preferenceRepository: PreferenceRepository) : ReceiptContract.Interactor {

    companion object {
        private const val MAX_STARS = 5
    }

    override fun rateRide(id: String?, stars: Int, comment: String?, ratingReason: String?, callback: () -> Unit) {
        // Stars are sent as text, and the callback runs right after this call returns without
        // receiving any result from it.
        rideEndpoint.rateRide(id, stars.toString(), comment, ratingReason)
        callback.invoke()
    }

    override fun enablePlayStoreDialogIfNeeded(stars: Int) {
        // Only a 5 arms the prompt, and only when no args are saved yet, so later top ratings keep
        // the first stamp.
        if (stars == MAX_STARS &&
            preferenceRepository.getRideRatingArgs() == null) {
            preferenceRepository.setRatingPending(true)
            preferenceRepository.saveRideRatingArgs(
                    RideRatingArgs(
                            type = RideRatingArgs.RatingInterval.THIRTY_DAYS,
                            date = System.currentTimeMillis()
                    )
            )
        }
    }

    override fun clearLastRide() {
        preferenceRepository.clearLastRide()
    }
}
