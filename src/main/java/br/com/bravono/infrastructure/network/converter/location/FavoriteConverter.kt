/*
 * Converts favorite places from network responses into domain FavoriteAddress objects, and turns a
 * FavoriteAddress back into a flat string map whose keys use bracketed form-style nesting.
 * Incoming conversion fills an Address builder field by field, then takes coordinates from the
 * first valid of three candidate sources. Outgoing conversion writes every key, using an empty
 * string wherever a value is missing.
 */
package br.com.bravono.infrastructure.network.converter.location

import android.support.annotation.VisibleForTesting
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.FavoriteAddress
import br.com.bravono.extension.isValid
import br.com.bravono.extension.normalized
import br.com.bravono.extension.normalizedStreetName
import br.com.bravono.extension.toLatLng
import br.com.bravono.infrastructure.network.response.customer.FavoritePlace
import com.google.android.gms.maps.model.LatLng

object FavoriteConverter {

    /**
     * These constants are the keys of the outgoing map; the bracketed ones nest fields, as in
     * address[location[lat]] for the latitude.
     */
    @VisibleForTesting
    const val NAME_KEY = "name"
    @VisibleForTesting
    const val TYPE_KEY = "type"
    @VisibleForTesting
    const val CATEGORY_KEY = "category"
    @VisibleForTesting
    const val GEO_HASH_KEY = "geohash"
    @VisibleForTesting
    const val LAT_KEY = "address[location[lat]]"
    @VisibleForTesting
    const val LONG_KEY = "address[location[lng]]"
    @VisibleForTesting
    const val STREET_KEY = "address[street]"
    @VisibleForTesting
    const val NUMBER_KEY = "address[number]"
    @VisibleForTesting
    const val REFERENCE_KEY = "address[reference]"
    @VisibleForTesting
    const val NEIGHBORHOOD_KEY = "address[neighborhood]"
    @VisibleForTesting
    const val CITY_KEY = "address[city]"
    @VisibleForTesting
    const val STATE_KEY = "address[state]"
    @VisibleForTesting
    const val COUNTRY_KEY = "address[country]"

    /**
     * Each response maps to one FavoriteAddress in the same order, so an empty array gives an
     * empty list.
     */
    @JvmStatic
    fun convertFavorites(favorites: Array<out FavoritePlace>): List<FavoriteAddress> =
            favorites.map { convertFavorite(it) }

    @JvmStatic
    private fun convertFavorite(favorite: FavoritePlace): FavoriteAddress {
        val favoriteAddressBuilder = Address.Builder().apply {
            val addressResponse = favorite.address

            withStreet(addressResponse.normalizedStreetName)
            withNumber(addressResponse.number)
            withNeighborhood(addressResponse.neighborhood)
            withCity(addressResponse.city)
            withState(addressResponse.state)
            withCountry(addressResponse.country)
            withGeoHash(addressResponse.geohash)
            withType(favorite.type.normalized)

            // Name and reference are set only when the raw type equals "Place" exactly
            // (case-sensitive) and the name is not blank; the reference then receives that same
            // name.
            favorite.takeIfHasName {
                withName(favorite.name)
                withReference(it)
            }

            // Coordinates come from the first valid source: the address itself, its geohash, then its location
            val latLngs = listOf(
                    addressResponse.toLatLng(),
                    addressResponse.geohash.toLatLng(),
                    addressResponse.location.toLatLng())

            // When no candidate is both non-null and valid, coordinates stay unset on the builder.
            latLngs.firstValidOrNull()?.let { withCoordinates(it.latitude, it.longitude) }
        }

        return FavoriteAddress(
                address = favoriteAddressBuilder.build(),
                id = favorite.id,
                category = FavoriteAddress.Category.fromValue(favorite.category)
        )
    }

    /**
     * All thirteen keys are written even for null values, so the map always has the same key set;
     * a missing position leaves geohash, lat and lng as empty strings.
     */
    fun convertFavoriteToMap(favorite: FavoriteAddress) = mutableMapOf<String, String>().apply {
        putField(NAME_KEY, favorite.address.normalizedName)
        putField(TYPE_KEY, favorite.address.type)
        putField(CATEGORY_KEY, favorite.category.value)

        putField(GEO_HASH_KEY, favorite.address.position?.geohash)
        putField(LAT_KEY, favorite.address.position?.latitude?.toString())
        putField(LONG_KEY, favorite.address.position?.longitude?.toString())

        putField(STREET_KEY, favorite.address.street)
        putField(NUMBER_KEY, favorite.address.number)
        putField(REFERENCE_KEY, favorite.address.reference)
        putField(NEIGHBORHOOD_KEY, favorite.address.neighborhood)
        putField(CITY_KEY, favorite.address.city)
        putField(STATE_KEY, favorite.address.state)
        putField(COUNTRY_KEY, favorite.address.country)
    }

    /**
     * Only a null or empty name falls back to displayAddress; a blank name such as " " is kept.
     */
    private val Address.normalizedName
        get() = if (this.name.isNullOrEmpty()) this.displayAddress else this.name

    private fun MutableMap<String, String>.putField(key: String, field: String?) {
        this.put(key, field ?: "")
    }

    private fun FavoritePlace?.takeIfHasName(callback: (name: String) -> Unit = {}) {
        if (this != null && "Place" == this.type && this.name.isNotBlank()) {
            callback(this.name)
        }
    }

    /**
     * List order decides priority: the earliest entry that is non-null and passes isValid wins.
     */
    private fun List<LatLng?>.firstValidOrNull() = this.firstOrNull { it != null && it.isValid() }
}
