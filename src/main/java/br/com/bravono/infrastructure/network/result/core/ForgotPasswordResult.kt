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

    override fun parse(content: String?) {
        val code = statusCode()

        when (code) {
            StatusCode.OK.code -> return

            StatusCode.FORBIDDEN.code -> {
                onError(InvalidTokenException())
                return
            }

            StatusCode.NOT_FOUND.code -> {
                onError(EmailNotFoundException())
                return
            }

            StatusCode.BAD_REQUEST.code -> {
                onError(InvalidEmailException())
                return
            }

            else -> {
                val errorResponse = JsonParser.fromJson(content, RideErrorResponse::class.java)
                onError(RideResponseException(errorResponse))
                return
            }
        }
    }
}
