package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.config.repositories.AreaRepository
import br.com.bravono.domain.config.repositories.GlobalRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Gets the current area and the global settings, which together say whether and how the card
 * network checkout is offered.
 */
class VisaCheckoutLoader(private val areaRepository: AreaRepository,
                         private val globalRepository: GlobalRepository) {
    fun execute(): Single<Pair<Area, GlobalConfig>> =
        areaRepository.getArea().zipWith(globalRepository.getGlobalConfig().firstOrError(),
            BiFunction<Area, GlobalConfig, Pair<Area, GlobalConfig>> { area, globalConfig -> Pair(area, globalConfig) })
}
