package br.com.bravono.presentation.ride.request.cancel

import br.com.bravono.domain.ride.model.CancellationReason
import br.com.bravono.domain.ride.model.Request

/**
 * The cancel reason survey shown after a ride was cancelled: the view lists the reasons and
 * leaves to the confirmation (to ask again) or to home, the interactor gives the reasons and the
 * cancelled request and sends the chosen reason.
 */
interface CancelReasonContract {

    interface View {
        fun showCancellationReasons(reasons: List<CancellationReason>)

        fun backToConfirmAddress(request: Request)

        fun backToHome()
    }

    interface Presenter {
        fun loadReasons()

        fun sendCancelReason(reason: CancellationReason?)
    }

    interface Interactor {
        fun getReasons(): List<CancellationReason>

        fun sendCancelReason(reason: CancellationReason?)

        fun getRequest(): Request?
    }
}
