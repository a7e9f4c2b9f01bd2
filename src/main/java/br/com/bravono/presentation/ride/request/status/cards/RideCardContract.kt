package br.com.bravono.presentation.ride.request.status.cards

import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.ride.model.Ride2

/**
 * The ride card: the view shows the ride's addresses, service and payment and the panic button,
 * the presenter loads the ride and sends the help request, the interactor talks to the ride
 * service and the safe-ride endpoint.
 */
interface RideCardContract {

    interface View {
        fun renderRideInfo(ride: Ride2?)

        fun enablePanicButton()

        fun showSuccessRequest()

        fun showErrorOnRequestHelp()
    }

    interface Presenter {
        fun init()

        fun panicButtonPressed(position: Position)

        fun destroy()
    }

    interface Interactor {
        fun loadRide(onRideLoaded: (ride: Ride2?) -> Unit)

        fun sendHelpRequest(position: Position, onSuccess: () -> Unit, onError: () -> Unit)

        fun destroy()
    }
}
