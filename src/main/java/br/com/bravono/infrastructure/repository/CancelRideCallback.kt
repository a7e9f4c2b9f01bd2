/*
 * Turns the cancel-ride endpoint's reply into a payment callback: a successful result first stores
 * any returned cancellation reasons in the app-wide references and then reports success, while any
 * other result reports failure.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.application.EasyApp
import br.com.bravono.domain.ride.model.RideGateway
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.result.ride.RideDetailResult
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult

internal class CancelRideCallback(private val paymentCallback: RideGateway.PaymentCallback) : ResultCallback<RideDetailResult> {

    override fun onEndpointResultReceived(result: RideDetailResult) {
        onCancelResult(result)
    }

    fun onCancelResult(result: RideDetailResult) {
        if (result.isValid) {
            // Only non-empty reason lists are stored
            result.cancellationReasons?.takeIf { it.isNotEmpty() }?.let {
                EasyApp.cancellationReferences().setup(it)
            }

            paymentCallback.onSuccess()
        } else {
            paymentCallback.onFailure()
        }
    }
}
