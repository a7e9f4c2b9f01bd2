/*
 * Serves fare estimates by passing the area, pickup, destination and optional surge multiplier id
 * straight to the remote fare estimate data source and returning its Maybe unchanged, with no
 * caching or transformation.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.config.model.Area
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.ride.model.FareEstimateRepository
import br.com.bravono.domain.ride.model.Service
import br.com.bravono.infrastructure.repository.impl.FareEstimateRepository as FareEstimateDataSource
import io.reactivex.Maybe

class DefaultFareEstimateRepository(private val remoteFareEstimate: FareEstimateDataSource) : FareEstimateRepository {
    override fun fareEstimates(area: Area,
                               pickup: Address,
                               destination: Address,
                               surgeMultiplierId: String?): Maybe<List<Service>> {

        return remoteFareEstimate.fetchFareEstimates(area, pickup, destination, surgeMultiplierId)
    }

}
