/*
 * Describes the rating screen Amplitude event with the star count, whether a comment was left, and
 * the ride id.
 */
package br.com.bravono.presentation.tracking.amplitude.event.args

import org.json.JSONObject

class AmplitudeRatingScreenEventArgs(
    private val stars: Int,
    private val hasComment: Boolean,
    private val rideId: String
) : AmplitudeEventArgs {
    override val name: String
        get() = "rating_screen"

    override val properties: JSONObject
        get() = JSONObject().apply {
            this.put("stars", stars)
            // Sent as the text "true" or "false", not as a JSON boolean.
            this.put("comment", hasComment.toString())
            this.put("ride_id", rideId)
        }
}
