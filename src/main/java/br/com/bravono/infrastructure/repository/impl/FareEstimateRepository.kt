/*
 * Defines how fare estimates are obtained: from an area, pick-up and destination addresses and an
 * optional surge multiplier id, it may emit services with estimates.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.ride.model.Service
import io.reactivex.Maybe

interface FareEstimateRepository {

    /**
     * Gets the list of services with fare estimates from a pick-up to a destination
     */
    fun fetchFareEstimates(
        area: Area,
        pickUpAddress: Address,
        destinationAddress: Address,
        surgeMultiplierId: String?
    ): Maybe<List<Service>>
}
