/*
 * Forwards the ride card view's events to its interactor: init renders each ride the interactor
 * delivers, and destroy lets the interactor stop listening.
 */
package br.com.bravono.presentation.ride.request.status.cards.presenter

import br.com.bravono.domain.location.model.Position
import br.com.bravono.presentation.ride.request.status.cards.RideCardContract

class RideCardPresenter constructor(private val view: RideCardContract.View, private val interactor: RideCardContract.Interactor) : RideCardContract.Presenter {

    override fun init() {
        interactor.loadRide { ride -> view.renderRideInfo(ride) }
    }

    override fun panicButtonPressed(position: Position) {
        // On failure the panic button is enabled again so the user can retry; on success it is
        // left as is.
        interactor.sendHelpRequest(position, onSuccess = { view.showSuccessRequest() },
                onError = {
                    view.showErrorOnRequestHelp()
                    view.enablePanicButton()
                })
    }

    override fun destroy() {
        interactor.destroy()
    }
}
