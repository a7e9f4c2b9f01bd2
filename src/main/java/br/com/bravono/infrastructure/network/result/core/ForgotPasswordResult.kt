/*
 * Turns a response's status code into an error on the base result, and reads the body only when
 * the code is not one it knows. 200 returns with no error, and 403, 404 and 400 each set a fixed
 * exception. Every other code parses the body as a RideErrorResponse and wraps it in
 * RideResponseException.
 */
package br.com.bravono.infrastructure.network.result.core

import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.exception.EmailNotFoundException
import br.com.bravono.infrastructure.network.exception.InvalidEmailException
import br.com.bravono.infrastructure.network.exception.InvalidTokenException
import br.com.bravono.infrastructure.network.exception.RideResponseException
import br.com.bravono.infrastructure.network.response.ride.RideErrorResponse
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser

class ForgotPasswordResult : AbstractEndpointResult() {

    override fun parseBody(content: String?) {
        val code = statusCode

        when (code) {
            StatusCode.OK.code -> return

            StatusCode.FORBIDDEN.code -> {
                setError(InvalidTokenException())
                return
            }

            StatusCode.NOT_FOUND.code -> {
                setError(EmailNotFoundException())
                return
            }

            StatusCode.BAD_REQUEST.code -> {
                setError(InvalidEmailException())
                return
            }

            else -> {
                // Only this branch reads the body, so a code such as 500 needs error JSON there;
                // content may be null at this point.
                val errorResponse = JsonParser.fromJson(content, RideErrorResponse::class.java)
                setError(RideResponseException(errorResponse))
                return
            }
        }
    }
}
