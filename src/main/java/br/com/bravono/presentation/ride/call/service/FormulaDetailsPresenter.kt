package br.com.bravono.presentation.ride.call.service

import br.com.bravono.domain.ride.model.Service

/**
 * Handles the interaction between the View (UI) and the Model (domain).
 * Hosts most of the activity logic, as part of a simplified Model View Presenter pattern.
 */
class FormulaDetailsPresenter(private var view: FormulaDetailsContract.View?) :
    FormulaDetailsContract.Presenter {

    override fun onDestroy() {
        view = null
    }

    override fun onServiceLoad(service: Service) {
        service.fareEstimate?.formulaDetail?.let {view?.setFormulaDetail(it)}
        if(service.surgeMultiplier == 1.0){
            view?.hideSurgeInfo()
        }
    }
}
