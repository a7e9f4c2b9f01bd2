/*
 * Defines the source of nearby drivers, answering a pick-up coordinate with a single list of
 * Driver models.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.domain.ride.model.Driver
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

interface DriversDataSource {

    /**
     * Retrieves the list of nearby Drivers based on the given coordinate
     */
    fun retrieveNearbyDrivers(pickUpCoordinate: LatLng): Single<List<Driver>>
}
