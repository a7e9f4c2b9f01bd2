package br.com.bravono.models

/**
 * A latitude and longitude pair, in degrees, as decoded from a geohash.
 */
data class LatLng2(val latitude: Double, val longitude: Double)
