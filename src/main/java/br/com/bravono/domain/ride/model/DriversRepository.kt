/*
 * Declares a query for the drivers near a map coordinate, returned as a single list.
 */
package br.com.bravono.domain.ride.model

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

interface DriversRepository {
    fun nearbyDrivers(latLng: LatLng): Single<List<Driver>>
}
