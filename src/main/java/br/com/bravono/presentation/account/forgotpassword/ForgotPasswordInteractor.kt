/*
 * Sends a forgot-password request for an email through AccountEndpoint and turns the result into
 * calls on a callback. A valid result reports onSuccess. An invalid session reports an error
 * string resource, and every other failure reports a message string resource chosen by the error's
 * type. The callback may be null, and then nothing is reported.
 */
package br.com.bravono.presentation.account.forgotpassword

import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.endpoint.customer.AccountEndpoint
import br.com.bravono.infrastructure.network.exception.EmailNotFoundException
import br.com.bravono.infrastructure.network.exception.InvalidEmailException
import br.com.bravono.infrastructure.network.exception.InvalidTokenException
import br.com.bravono.infrastructure.network.result.core.ForgotPasswordResult
import com.zebstudios.yaxi.R

class ForgotPasswordInteractor : ForgotPasswordContract.Interaction {

    /**
     * Each interactor instance keeps one endpoint and reuses it for every request.
     */
    private var accountEndpoint = AccountEndpoint()

    override fun recoverPassword(email : String?, onForgotPasswordCallback : ForgotPasswordContract.Interaction.OnForgotPasswordCallback?) {
        accountEndpoint.forgotPassword(email, object : ResultCallback<ForgotPasswordResult> {
            override fun onEndpointResultReceived(result: ForgotPasswordResult) {
                handleResult(result)
            }

            private fun handleResult(result: ForgotPasswordResult) {
                if (result.isValid) {
                    onForgotPasswordCallback?.onSuccess()

                } else {
                    val resultError = result.error

                    // The checks run in order, and only an invalid token goes to onErrorResId. Any
                    // other error type, including a null error on an invalid result, falls through
                    // to forgot_connection_error.
                    if (resultError is InvalidTokenException) {
                        onForgotPasswordCallback?.onErrorResId(R.string.error_invalid_session)

                    } else if (resultError is EmailNotFoundException) {
                        onForgotPasswordCallback?.onMessageResId(R.string.forgot_password_invalid_email_mismatched)

                    } else if (resultError is InvalidEmailException) {
                        onForgotPasswordCallback?.onMessageResId(R.string.forgot_password_invalid_email)

                    } else {
                        onForgotPasswordCallback?.onMessageResId(R.string.forgot_connection_error)
                    }
                }
            }
        })
    }
}
