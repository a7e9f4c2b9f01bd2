/*
 * Connects the ride card screen to the shared ride service and to the panic-help endpoint.
 * loadRide stores a callback and registers this object as a RideService listener, so each fetched
 * ride reaches that callback until destroy unregisters it and clears the callback. sendHelpRequest
 * takes the panic URL from the service's current ride and reports the endpoint's answer as success
 * or error.
 */
package br.com.bravono.presentation.ride.request.status.cards

import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.ride.model.Ride2
import br.com.bravono.domain.ride.service.RideService
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.endpoint.customer.SafeRideEndpoint
import br.com.bravono.infrastructure.network.exception.RideResponseException
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult
import br.com.bravono.infrastructure.network.result.shared.NetworkResult

class RideCardInteractor constructor(private val safeRideEndpoint: SafeRideEndpoint) :
        RideService.RideStateListener, RideCardContract.Interactor {

    /**
     * Holds a no-op rather than null, so rides fetched after destroy or after the trip starts are
     * silently dropped.
     */
    private var onRideLoaded: (ride: Ride2?) -> Unit = {}

    override fun loadRide(onRideLoaded: (ride: Ride2?) -> Unit) {
        this.onRideLoaded = onRideLoaded
        // Registration comes after storing the callback, so the first fetched ride already reaches
        // the new callback.
        RideService.getInstance().addRideListener(this)
    }

    override fun destroy() {
        RideService.getInstance().removeRideListener(this)
        onRideLoaded = {}
    }

    override fun onRideId(rideId: String) {
    }

    override fun onRideChanged(ride: Ride2) {
    }

    override fun onRideFailed(error: RideResponseException) {
    }

    override fun onRideFetched(ride: Ride2) {
        // The ride is forwarded before the stop check, so the in-progress ride itself still
        // reaches the view.
        onRideLoaded(ride)
        // Once the ride has a trip and is in progress, stop forwarding further updates
        ride.trip?.takeIf { ride.isInRide }?.run {
            onRideLoaded = {}
        }
    }

    override fun sendHelpRequest(position: Position, onSuccess: () -> Unit, onError: () -> Unit) {
        val tripId = RideService.getInstance().currentRide.trip.panicUrl
        // A missing panic URL fails at once without any network call.
        if (tripId == null) {
            onError()
            return
        }
        safeRideEndpoint.requestHelp(tripId, position.latitude, position.longitude, object :
                ResultCallback<NetworkResult> {
            override fun onEndpointResultReceived(result: NetworkResult) {
                // Only an exact match with the OK code counts as success; any other status goes to
                // onError.
                if (result.statusCode == StatusCode.OK.code) {
                    onSuccess()
                } else {
                    onError()
                }
            }
        })
    }
}
