/*
 * Turns a response's status code into an error on the base result. 200 returns with no error, and
 * 412 and 403 set fixed exceptions. Any other code parses the body as a RideErrorResponse.
 */
package br.com.bravono.infrastructure.network.result.core

import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.exception.InvalidTokenException
import br.com.bravono.infrastructure.network.exception.PinNotUpdatedInRideExpection
import br.com.bravono.infrastructure.network.exception.RideResponseException
import br.com.bravono.infrastructure.network.response.ride.RideErrorResponse
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser

class MyPinResult : AbstractEndpointResult() {

    override fun parseBody(content: String?) {

        val code = statusCode
        when (code) {
            StatusCode.OK.code -> return

            // 412 is reported as a pin that was not updated, apart from the generic fallback
            // below.
            StatusCode.PRECONDITION_FAILED.code -> {
                setError(PinNotUpdatedInRideExpection())
                return
            }

            StatusCode.FORBIDDEN.code -> {
                setError(InvalidTokenException())
                return
            }

            else -> {
                // Reached for any code not listed above, e.g. 500; this is the only place the body
                // is read.
                val errorResponse = JsonParser.fromJson(content, RideErrorResponse::class.java)
                setError(RideResponseException(errorResponse))
                return
            }
        }
    }
}
