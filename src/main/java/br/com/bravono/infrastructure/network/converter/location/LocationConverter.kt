package br.com.bravono.infrastructure.network.converter.location

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.model.Route
import br.com.bravono.extension.addressLatLng
import br.com.bravono.extension.addressStreet
import br.com.bravono.extension.firstLatLng
import br.com.bravono.extension.geohashToLatLng
import br.com.bravono.extension.ifPresent
import br.com.bravono.extension.isMappable
import br.com.bravono.extension.locationToLatLng
import br.com.bravono.extension.locationToPosition
import br.com.bravono.extension.onName
import br.com.bravono.extension.onReference
import br.com.bravono.extension.placeStreet
import br.com.bravono.extension.toType
import br.com.bravono.infrastructure.network.response.location.AddressResponse
import br.com.bravono.infrastructure.network.response.location.LocusResponse
import br.com.bravono.infrastructure.network.response.location.LocusRouteResponse

object LocationConverter {

    @JvmStatic
    fun convertRoute(locusRoute: LocusRouteResponse): Route = Route(
        locusRoute.coordinates?.map { Position(it.latitude, it.longitude) },
        locusRoute.travelTime,
        locusRoute.travelLength
    )

    @JvmStatic
    fun convertAddress(response: LocusResponse): Address = Address.Builder().apply {
            withStreet(placeStreet(response))
            withNumber(response.address.number)
            withNeighborhood(response.address.neighborhood)
            withCity(response.address.city)
            withState(response.address.state)
            withCountry(response.address.country)
            withType(response.type.toType())

            onReference(response) {
                withReference(it)
                withName(response.name)
            }

            ifPresent(locationToPosition(response.location)) { withPosition(it) }
        }
        .build()

    @JvmStatic
    fun convertAddress(response: AddressResponse): Address = Address.Builder().apply {
            withStreet(addressStreet(response))
            withNumber(response.number)
            withNeighborhood(response.neighborhood)
            withCity(response.city)
            withState(response.state)
            withCountry(response.country)
            withGeoHash(response.geohash)
            withType(response.type.toType())

            onName(response) {
                withReference(it)
                withName(it)
            }

            // Coordinates come from the first available source: address, geohash, then location
            firstLatLng(listOf(addressLatLng(response),
                    geohashToLatLng(response.geohash),
                    locationToLatLng(response.location)))?.apply {
                withCoordinates(latitude, longitude)
            }
        }
        .build()

    @JvmStatic
    fun convertAddresses(response: Array<LocusResponse>?) =
        response?.map { convertAddress(it) } ?: emptyList()

    @JvmStatic
    fun convertAddressHints(locusSuggestions: Array<LocusResponse>?) =
        locusSuggestions?.filter { it.isMappable() }?.map { convertAddressHint(it) } ?: emptyList()

    @JvmStatic
    fun convertFirstAddress(locusResponse: Array<LocusResponse>?) = locusResponse?.firstOrNull()?.let { convertAddress(it) }

    private fun convertAddressHint(locusResponse: LocusResponse) = AddressHint(locusResponse.name, locusResponse.link)

}
