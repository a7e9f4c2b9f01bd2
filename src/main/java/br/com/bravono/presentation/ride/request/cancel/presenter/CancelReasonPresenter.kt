/*
 * Presenter that passes cancellation reasons from the interactor to the view and sends the user's
 * chosen reason back to the interactor.
 */
package br.com.bravono.presentation.ride.request.cancel.presenter

import br.com.bravono.domain.ride.model.CancellationReason
import br.com.bravono.presentation.ride.request.cancel.CancelReasonContract

/**
 * Presenter de Cancel Reason
 */

class CancelReasonPresenter(private val view: CancelReasonContract.View,
                            private val interactor: CancelReasonContract.Interactor) : CancelReasonContract.Presenter {

    override fun loadReasons() {
        view.showCancellationReasons(interactor.getReasons())
    }

    override fun sendCancelReason(reason: CancellationReason?) {
        interactor.sendCancelReason(reason)

        // Read after sending the reason: a remaining request returns to address confirmation, none
        // goes home.
        val ride = interactor.getRequest()
        if (ride != null) {
            view.backToConfirmAddress(ride)
        } else {
            view.backToHome()
        }
    }
}
