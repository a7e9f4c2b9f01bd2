package br.com.bravono.presentation.shared.animation

import com.google.android.gms.maps.model.LatLng

/**
 * Gives the coordinates a moving marker has at a fraction of its way from one position to another.
 */
interface LatLngInterpolator {

    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    /**
     * Moves in a straight line between the two positions.
     */
    class DefaultLatLngInterpolator : LatLngInterpolator {

        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val lat = (b.latitude - a.latitude) * fraction + a.latitude
            val lng = (b.longitude - a.longitude) * fraction + a.longitude
            return LatLng(lat, lng)
        }
    }
}
