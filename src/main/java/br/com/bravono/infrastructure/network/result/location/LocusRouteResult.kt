/*
 * Converts a 200 response into a Route and throws in every other case. Any other status raises
 * FailureResponseException, a null or empty body raises ParseException, and a response without
 * coordinates raises InvalidRouteException. The checks run in that order, and LocationConverter
 * builds the route only after all of them pass.
 */
package br.com.bravono.infrastructure.network.result.location

import br.com.bravono.domain.location.model.Route
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.converter.location.LocationConverter
import br.com.bravono.infrastructure.network.exception.FailureResponseException
import br.com.bravono.infrastructure.network.response.location.LocusRouteResponse
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser

class LocusRouteResult : AbstractEndpointResult() {

    /**
     * Assigned only when parseBody completes; reading it after any throw raises
     * UninitializedPropertyAccessException.
     */
    lateinit var route: Route

    override fun parseBody(content: String?) {
        val status = statusCode

        if (status != StatusCode.OK.code) {
            throw FailureResponseException(statusCode)
        }

        if (content.isNullOrEmpty()) {
            throw ParseException()
        }

        val locusRouteResponse = JsonParser.fromJson(content, LocusRouteResponse::class.java)

        route = parseRoute(locusRouteResponse)
    }

    private fun parseRoute(locusRouteResponse: LocusRouteResponse): Route {
        // Null and empty coordinate lists are both rejected before conversion.
        if (locusRouteResponse.coordinates.isNullOrEmpty()) throw InvalidRouteException()
        return LocationConverter.convertRoute(locusRouteResponse)
    }

    inner class InvalidRouteException : Exception("No points")

}
