/*
 * Handles the drivers-around endpoint reply: a valid result saves its services to the shared
 * ServiceRepository, then passes reason, services with message, drivers and notes to the gateway
 * callback in that order; an invalid result reaches the callback only when forbidden.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.ride.model.RideGateway
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.result.driver.DriverServiceResult
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult

internal class DriversAroundCallback(private val callback: RideGateway.DriverAroundCallback) : ResultCallback<DriverServiceResult> {

    override fun onEndpointResultReceived(result: DriverServiceResult) {
        onDriversAroundResult(result)
    }

    fun onDriversAroundResult(result: DriverServiceResult) {
        if (result.isValid) {
            // Saved before any callback runs, so the repository already holds the new services
            // when the callbacks below fire.
            ServiceRepository.getInstance().saveServices(result.services)


            callback.onReason(result.reason)
            callback.onServicesReceived(result.services, result.message)
            callback.onDriversAroundReceived(result.drivers)

            result.notes?.let(callback::onNotesReceived)
        } else {
            // Any other failed status produces no callback at all.
            if (StatusCode.FORBIDDEN.value() == result.statusCode) {
                callback.onForbidden()
            }
        }
    }
}
