package br.com.bravono.presentation.ride.call.service

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.config.service.AreaService

/**
 * Gives the service cards the area the app is currently in, whose configuration the fare
 * estimates are requested for.
 */
class ServiceCardInteractorImpl : ServiceCardContract.Interactor {

    override fun getCurrentArea(): Area? = AreaService.currentArea
}
