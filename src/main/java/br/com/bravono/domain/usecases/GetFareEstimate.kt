/*
 * Fetches fare estimates only if an area is given, both addresses exist and are complete and the
 * area enables estimates; otherwise it returns Maybe.error with IllegalArgumentException.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Address
import io.reactivex.Maybe

class GetFareEstimate(private val fareEstimateRepository: br.com.bravono.domain.ride.model.FareEstimateRepository) {
    fun execute(area: Area?, pickup: Address?, destination: Address?, surgeMultiplierId: String?): Maybe<List<br.com.bravono.domain.ride.model.Service>> {
        return area?.takeIf {
            pickup != null && destination != null
        }?.takeIf {
            // These !! cannot throw, because the previous takeIf required both addresses to be
            // non-null.
            it.fareEstimateEnabled && pickup!!.isComplete() && destination!!.isComplete()
        }?.let {
            fareEstimateRepository.fareEstimates(area, pickup!!, destination!!, surgeMultiplierId) }
                ?: Maybe.error(IllegalArgumentException())
    }
}
