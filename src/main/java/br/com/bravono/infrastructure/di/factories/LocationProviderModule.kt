/*
 * Wires up device location updates: an RxLocation client and a request configuration feed
 * LocationProviderImpl. None of these bindings is scoped, so each injection builds new objects.
 */
package br.com.bravono.infrastructure.di.factories

import android.content.Context
import br.com.bravono.domain.location.provider.LocationProvider
import br.com.bravono.infrastructure.provider.LocationProviderImpl
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation
import dagger.Module
import dagger.Provides

@Module
class LocationProviderModule {

    companion object {
        /**
         * Values are in milliseconds: updates are requested every 2 s and accepted no faster than
         * every 1 s.
         */
        const val INTERVAL = 2000L
        const val FASTEST_INTERVAL = 1000L
    }

    @Provides

    fun provideRxLocation(context: Context): RxLocation = RxLocation(context)

    @Provides

    fun provideLocationRequest(): LocationRequest =
        LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(INTERVAL)
            .setFastestInterval(FASTEST_INTERVAL)

    @Provides

    fun provideLocationProvider(rxLocation: RxLocation, locationRequest: LocationRequest): LocationProvider =
        LocationProviderImpl(rxLocation, locationRequest)
}
