package br.com.bravono.domain.ride.model

/**
 * When the app-rating prompt may show again: the interval chosen and the time (in milliseconds)
 * it was chosen.
 */
class RideRatingArgs(type: RatingInterval, val date: Long) {

    val interval: RatingInterval = type

    enum class RatingInterval(val days: Int) {
        TEN_DAYS(10),
        THIRTY_DAYS(30)
    }
}
