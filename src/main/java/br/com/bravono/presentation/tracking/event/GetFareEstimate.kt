/*
 * An event whose only args are rating screen args built from the star count, the comment flag and
 * the ride id.
 */
package br.com.bravono.presentation.tracking.event

import br.com.bravono.presentation.tracking.amplitude.event.args.AmplitudeRatingScreenEventArgs

class GetFareEstimate(private val stars: Int, private val hasComment: Boolean, private val rideId: String) : Event {
    override val args = listOf(AmplitudeRatingScreenEventArgs(stars, hasComment, rideId))
}
