/*
 * Fetches fare estimates and writes them onto the caller's own Service objects, then asks the view
 * to rebuild its pager. An observer bound to the same list handles the Maybe. On success it copies
 * estimates in. On error or an empty result it clears every estimate, so the pager shows no stale
 * prices. Each rebuild happens only while the view reports it is added.
 */
package br.com.bravono.presentation.ride.call.service

import android.util.Log
import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.helpers.filter
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.domain.usecases.GetFareEstimate
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import io.reactivex.observers.DisposableMaybeObserver

class ServiceCardPresenter(private val getFareEstimate: GetFareEstimate,
                           schedulerProvider: SchedulerProvider,
                           private val interactor : ServiceCardContract.Interactor) : RxBasePresenter<ServiceCardContract.View>(schedulerProvider), ServiceCardContract.Presenter {

    /**
     * Stays null until attachView runs. Every use is a safe call, so a missing view just skips
     * rendering.
     */
    protected override var view: ServiceCardContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // Throws ClassCastException for any other view type.
        this.view = view as ServiceCardContract.View
    }

    override fun updateFareEstimates(serviceFilters: List<Service>, pickup: Address?, destination: Address?, surgeMultiplierId: String?) {
        val area = interactor.getCurrentArea()
        // The area and addresses may be null and reach the use case as they are.
        executeMaybe(getFareEstimate.execute(area, pickup, destination, surgeMultiplierId), FareEstimatesObserver(serviceFilters))
    }

    // Copies the matching fare estimates from the fetched services onto the service filters
    private fun updateServiceFilters(serviceFilters: List<Service>, services: List<Service>) {
        for (serviceFilter in serviceFilters) {
            // Matches by id, promotion id and price through the domain helper. A missing promotion
            // is passed as an empty id.
            val value = services.filter(serviceFilter.id, serviceFilter.promotion?.id ?: "", serviceFilter.price)
            if (value != null) {
                serviceFilter.fareEstimate = value
            }
            val fareEstimateByService = services.find { s -> s.id == serviceFilter.id }
            // Falls back to the first service with the same id only when the helper found nothing.
            // If neither matches, the old estimate is kept.
            if (value == null && fareEstimateByService != null) {
                serviceFilter.fareEstimate = fareEstimateByService.fareEstimate
            }
        }
    }

    private fun cleanFareEstimate(serviceFilters: List<Service>) {
        for (serviceFilter in serviceFilters) {
            serviceFilter.fareEstimate = null
        }
    }

    override fun onViewCreated(serviceFilters: List<Service>) {
        // An empty list or an unattached view skips setup entirely.
        if (serviceFilters.isNotEmpty() && view?.isViewAdded == true) {
            view?.setupServiceViewPager(serviceFilters)
        }
    }

    inner class FareEstimatesObserver(private val serviceFilters: List<Service>) : DisposableMaybeObserver<List<Service>>() {

        override fun onSuccess(services: List<Service>) {
            updateServiceFilters(serviceFilters, services)
            if (view?.isViewAdded == true) {
                view?.setupServiceViewPager(serviceFilters)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            Log.d("FARE_ERROR", e.toString())
            cleanFareEstimate(serviceFilters)
            if (view?.isViewAdded == true) {
                view?.setupServiceViewPager(serviceFilters)
            }
        }

        override fun onComplete() {
            // The Maybe finished without a value, so estimates from an earlier request are
            // cleared.
            cleanFareEstimate(serviceFilters)
            if (view?.isViewAdded == true) {
                view?.setupServiceViewPager(serviceFilters)
            }
        }

    }



}
