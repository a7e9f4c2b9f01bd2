/*
 * Supplies the current position as an Observable. A valid position cached in
 * LocationTrackingService is emitted at once. Otherwise the location settings are checked, and a
 * live or last known fix is fetched. That fix is written back to the service's cache and then
 * mapped to a Position.
 */
package br.com.bravono.infrastructure.provider

import android.annotation.SuppressLint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.provider.LocationProvider
import br.com.bravono.extension.isValid
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation
import io.reactivex.Observable

class LocationProviderImpl(private val rxLocation: RxLocation,
                           private val locationRequest: LocationRequest) : LocationProvider {

    override fun getUpdatedLocation(): Observable<Position> {
        val lastLocation = LocationTrackingService.getLastPosition()

        return when {
            // A valid cached position skips the settings check entirely, so the stream emits once
            // and completes.
            lastLocation.isValid() -> Observable.just<Position>(lastLocation)

            else -> rxLocation
                    .settings()
                    .checkAndHandleResolution(locationRequest)
                    .flatMapObservable { isLocationOn -> getLocationObservable(isLocationOn)}
                    .flatMap { location -> LocationTrackingService.setLastLocation(location); Observable.just<Position>(Position(location.latitude, location.longitude)) }
        }
    }

    /**
     * The permission lint check is suppressed, so callers must already hold location permission
     * before subscribing.
     */
    @SuppressLint("MissingPermission")
    private fun getLocationObservable(locationEnabled: Boolean) =
            when {
                // When the settings are satisfied, updates keep streaming and each fix refreshes
                // the cache. Otherwise only the device's last known fix is emitted, and this
                // Maybe-based stream completes empty if there is none.
                locationEnabled -> rxLocation.location().updates(locationRequest)
                else -> rxLocation.location().lastLocation().toObservable()
            }

}
