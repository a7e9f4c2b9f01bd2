package br.com.bravono.presentation.ride.request.cancel

import br.com.bravono.application.EasyApp
import br.com.bravono.domain.ride.model.Cancellation
import br.com.bravono.domain.ride.model.CancellationReason
import br.com.bravono.domain.ride.model.Request
import br.com.bravono.domain.ride.service.RideService

/**
 * Gives the reasons the server sent when the ride was cancelled and sends the chosen one. The
 * request of the cancelled ride is kept, so it can be asked again.
 */
class CancelReasonInteractor : CancelReasonContract.Interactor {

    private val request: Request? = RideService.getInstance().currentRide?.request

    override fun getReasons(): List<CancellationReason> = EasyApp.cancellationReferences().reasons

    override fun sendCancelReason(reason: CancellationReason?) {
        if (reason != null) {
            RideService.getInstance().cancelRide(Cancellation(reason))
        } else {
            RideService.getInstance().finishRide()
        }
    }

    override fun getRequest(): Request? = request
}
