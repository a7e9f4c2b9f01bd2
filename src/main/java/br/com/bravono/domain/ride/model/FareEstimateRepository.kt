/*
 * Declares fetching per-service fare estimates for a pickup and destination within an area.
 */
package br.com.bravono.domain.ride.model

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Address

import io.reactivex.Maybe

interface FareEstimateRepository {
    /**
     * Maybe may complete without a list, and the surge multiplier id may be null.
     */
    fun fareEstimates(area: Area, pickup: Address, destination: Address, surgeMultiplierId: String?): Maybe<List<Service>>
}
