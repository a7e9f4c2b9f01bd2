/*
 * Maps location network responses (routes, locus search results and address records) into domain
 * models through one stateless object. Each address conversion fills an Address.Builder field by
 * field and then builds it. The array helpers reuse the single-item conversions, and a null array
 * gives an empty list or null.
 */
package br.com.bravono.infrastructure.network.converter.location

import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.AddressHint
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.location.model.Route
import br.com.bravono.extension.firstValidOrNull
import br.com.bravono.extension.isValid
import br.com.bravono.extension.normalized
import br.com.bravono.extension.normalizedStreetName
import br.com.bravono.extension.takeIfHasName
import br.com.bravono.extension.takeIfValid
import br.com.bravono.extension.toLatLng
import br.com.bravono.extension.toPosition
import br.com.bravono.infrastructure.network.response.location.AddressResponse
import br.com.bravono.infrastructure.network.response.location.LocusResponse
import br.com.bravono.infrastructure.network.response.location.LocusRouteResponse

object LocationConverter {

    /**
     * Route coordinates stay null when the response carries none, instead of becoming an empty
     * list.
     */
    @JvmStatic
    fun convertRoute(locusRoute: LocusRouteResponse): Route = Route(
        locusRoute.coordinates?.map { Position(it.latitude, it.longitude) },
        locusRoute.travelTime,
        locusRoute.travelLength
    )

    @JvmStatic
    fun convertAddress(response: LocusResponse): Address = Address.Builder().apply {
            withStreet(response.normalizedStreetName)
            withNumber(response.address.number)
            withNeighborhood(response.address.neighborhood)
            withCity(response.address.city)
            withState(response.address.state)
            withCountry(response.address.country)
            withType(response.type.normalized)

            // Reference gets the value that takeIfHasName passes in, while name is read straight
            // from response.name.
            response.takeIfHasName {
                withReference(it)
                withName(response.name)
            }

            // withPosition is called only when takeIfValid runs the block, so a rejected location
            // leaves position unset.
            response.location.toPosition().takeIfValid { withPosition(it) }
        }
        .build()

    @JvmStatic
    fun convertAddress(response: AddressResponse): Address = Address.Builder().apply {
            withStreet(response.normalizedStreetName)
            withNumber(response.number)
            withNeighborhood(response.neighborhood)
            withCity(response.city)
            withState(response.state)
            withCountry(response.country)
            withGeoHash(response.geohash)
            withType(response.type.normalized)

            // Unlike the LocusResponse overload, reference and name both receive the value passed
            // in by takeIfHasName.
            response.takeIfHasName {
                withReference(it)
                withName(it)
            }

            // Coordinates come from the first available source: address, geohash, then location
            listOf(response.toLatLng(),
                    response.geohash.toLatLng(),
                    response.location.toLatLng()).firstValidOrNull()?.apply {
                // latitude and longitude belong to the chosen candidate through apply, and if
                // every candidate is rejected, withCoordinates is never called.
                withCoordinates(latitude, longitude)
            }
        }
        .build()

    /**
     * Converts every element without filtering, unlike convertAddressHints.
     */
    @JvmStatic
    fun convertAddresses(response: Array<LocusResponse>?) =
        response?.map { convertAddress(it) } ?: emptyList()

    /**
     * Entries failing isValid are dropped before mapping, so the result can be shorter than the
     * input.
     */
    @JvmStatic
    fun convertAddressHints(locusSuggestions: Array<LocusResponse>?) =
        locusSuggestions?.filter { it.isValid() }?.map { convertAddressHint(it) } ?: emptyList()

    /**
     * Gives null for a null or empty array, and only the first element is converted.
     */
    @JvmStatic
    fun convertFirstAddress(locusResponse: Array<LocusResponse>?) = locusResponse?.firstOrNull()?.let { convertAddress(it) }

    private fun convertAddressHint(locusResponse: LocusResponse) = AddressHint(locusResponse.name, locusResponse.link)

}
