package br.com.bravono.presentation.ride.call.service

import br.com.bravono.domain.ride.model.Service

/**
 * Contract between the MVP View and the Presenter.
 */
interface FormulaDetailsContract {

    interface View {

        fun setFormulaDetail(formulaDetail: String)
        fun hideSurgeInfo()
    }

    interface Presenter {
        fun onDestroy()
        fun onServiceLoad(service: Service)
    }

}
