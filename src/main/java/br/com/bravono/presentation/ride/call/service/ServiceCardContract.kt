/*
 * Declares the service card roles: the presenter prices services using the area from the
 * interactor and drives the view's pager.
 */
package br.com.bravono.presentation.ride.call.service

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.presentation.base.BaseContract

interface ServiceCardContract {
    interface Presenter: BaseContract.Presenter {
        fun updateFareEstimates(serviceFilters: List<Service>, pickup: Address?, destination: Address?, surgeMultiplierId: String?)
        fun onViewCreated(serviceFilters: List<Service>)
    }
    interface Interactor {
        fun getCurrentArea() : Area?
    }
    interface View: BaseContract.View {
        fun setupServiceViewPager(serviceFilters: List<Service>)
        /**
         * The presenter checks this before each pager setup, so results that arrive after the view
         * is gone skip the redraw.
         */
        val isViewAdded: Boolean
    }
}
