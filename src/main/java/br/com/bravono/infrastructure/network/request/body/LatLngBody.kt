/*
 * Plain data class of a latitude and longitude; equality compares both values.
 */
package br.com.bravono.infrastructure.network.request.body

data class LatLngBody(val lat: Double, val lng: Double)
