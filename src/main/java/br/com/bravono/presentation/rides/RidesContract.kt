package br.com.bravono.presentation.rides

import br.com.bravono.models.Ride

/**
 * The ride history of one month: the fragment shows the month's rides or says there are none, and
 * a tap on a ride opens its receipt.
 */
interface RidesContract {

    interface View {
        fun showProgress()
        fun hideProgress()
        fun showRides(rides: List<Ride>)
        fun showNoRidesAvailable()
        fun hideNoRideAvailable()
        fun onSessionExpired()
        fun navigateToReceipt(rideId: String)
    }

    interface Presenter {
        fun attachView(view: View)

        /**
         * @param month the month as Calendar counts it, 0 (January) to 11
         * @param year the year, e.g. "2018"
         */
        fun loadRides(month: Int, year: String)

        fun onRideSelected(ride: Ride)
    }
}
