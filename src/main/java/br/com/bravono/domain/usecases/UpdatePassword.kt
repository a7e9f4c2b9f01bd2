/*
 * Sends the current and new passwords to the customer update service when the Completable is
 * subscribed, and turns the callback's result into completion or an error. A valid result
 * completes. Any failure other than a 400 passes on the result's own error, or a
 * FailureResponseException with the status code when the result has none.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.shared.InvalidCurrentPasswordException
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.endpoint.customer.CustomerUpdateService
import br.com.bravono.infrastructure.network.exception.FailureResponseException
import br.com.bravono.infrastructure.network.result.shared.NetworkResult
import io.reactivex.Completable

class UpdatePassword(private val customerUpdateService: CustomerUpdateService) {

    fun execute(input: UpdatePasswordInput): Completable =
        Completable.create { emitter ->
            customerUpdateService.updatePassword(input.oldPassword, input.newPassword, ResultCallback<NetworkResult> { result ->
                when {
                    // Validity is tested first, so a valid result completes whatever its status
                    // code.
                    result.isValid -> emitter.onComplete()
                    // The server refuses the current password with a bad request.
                    result.statusCode == StatusCode.BAD_REQUEST.code -> emitter.onError(InvalidCurrentPasswordException())
                    else -> emitter.onError(result.error ?: FailureResponseException(result.statusCode))
                }
            })
        }

    data class UpdatePasswordInput(val oldPassword: String, val newPassword: String)
}
