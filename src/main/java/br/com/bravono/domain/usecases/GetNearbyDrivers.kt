/*
 * Returns the repository's Single of drivers near the given LatLng unchanged, adding no filtering,
 * caching or error handling.
 */
package br.com.bravono.domain.usecases

import br.com.bravono.domain.ride.model.DriversRepository
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single

class GetNearbyDrivers(private val driversRepository: DriversRepository) {
    fun execute(latLng: LatLng): Single<List<br.com.bravono.domain.ride.model.Driver>> = this.driversRepository.nearbyDrivers(latLng)
}
