/*
 * Loads one month's rides through GetRides on RxBasePresenter's schedulers and turns the result
 * into view calls. The view lives in a nullable field, so callbacks that arrive without an
 * attached view do nothing. The Maybe has three outcomes: a list (shown, or the "no rides" text
 * when it is empty), completion with no value (the "no rides" text) and an error (the login for a
 * refused session, otherwise the "no rides" text). Progress is shown before the request and hidden
 * in each outcome.
 */
package br.com.bravono.presentation.rides

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.ride.model.Month
import br.com.bravono.domain.usecases.GetRides
import br.com.bravono.infrastructure.network.StatusCode
import br.com.bravono.models.Ride
import br.com.bravono.models.RidesArgs
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import io.reactivex.observers.DisposableMaybeObserver
import retrofit2.HttpException
import java.util.Calendar

/**
 * Loads the rides of a month: the list when there are rides, the "no rides" text when the month
 * has none or they can't be loaded, and the login when the server refuses the session.
 */
class RidesPresenter(
    private val getRides: GetRides,
    schedulerProvider: SchedulerProvider
) : RxBasePresenter<RidesContract.View>(schedulerProvider), RidesContract.Presenter {

    override var view: RidesContract.View? = null

    override fun attachView(view: RidesContract.View) {
        this.view = view
    }

    /**
     * The cast throws ClassCastException for a view that does not implement RidesContract.View.
     */
    override fun attachView(view: BaseContract.View) {
        this.view = view as RidesContract.View
    }

    override fun loadRides(month: Int, year: String) {
        // The month indexes Month.values() directly, so it must lie in 0..11 or the lookup throws.
        // A year that is not a number, e.g. "", falls back to the current year.
        val args = RidesArgs(Month.values()[month], year.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR))
        view?.showProgress()
        executeMaybe(getRides.execute(args), RidesObserver())
    }

    override fun onRideSelected(ride: Ride) {
        view?.navigateToReceipt(ride.rideId)
    }

    /**
     * Only an HTTP error with the FORBIDDEN or UNAUTHORIZED status counts as a refused session;
     * other errors lead to the "no rides" text.
     */
    private fun isSessionRefused(e: Throwable) =
        e is HttpException && (e.code() == StatusCode.FORBIDDEN.code || e.code() == StatusCode.UNAUTHORIZED.code)

    inner class RidesObserver : DisposableMaybeObserver<List<Ride>>() {

        override fun onSuccess(rides: List<Ride>) {
            view?.hideProgress()
            if (rides.isEmpty()) {
                view?.showNoRidesAvailable()
            } else {
                view?.hideNoRideAvailable()
                view?.showRides(rides)
            }
        }

        // A Maybe that completes without a value is treated the same as an empty list.
        override fun onComplete() {
            view?.hideProgress()
            view?.showNoRidesAvailable()
        }

        override fun onError(e: Throwable) {
            view?.hideProgress()
            if (isSessionRefused(e)) {
                view?.onSessionExpired()
            } else {
                view?.showNoRidesAvailable()
            }
        }
    }
}
