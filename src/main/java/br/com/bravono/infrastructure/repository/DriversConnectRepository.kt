/*
 * Adapts the driver data source to the domain DriversRepository, passing the given position
 * straight through for a nearby-drivers lookup without caching or transforming results.
 */
package br.com.bravono.infrastructure.repository

import br.com.bravono.domain.ride.model.Driver
import br.com.bravono.domain.ride.model.DriversRepository
import br.com.bravono.infrastructure.repository.impl.DriversDataSource
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

class DriversConnectRepository(private val driversDataSource: DriversDataSource) : DriversRepository {

    override fun nearbyDrivers(latLng: LatLng): Single<List<Driver>> = driversDataSource.retrieveNearbyDrivers(latLng)

}
