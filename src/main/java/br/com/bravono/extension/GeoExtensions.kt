/*
 * Converts between the app's coordinate types (geohash strings, Position, Android Location, Maps
 * LatLng, LatLong and network response locations) and checks whether they are usable. Validity
 * means non-null with neither latitude nor longitude exactly 0.0, and freshness adds an age limit
 * measured against the current clock. Response helpers pick a display street name through ordered
 * fallbacks, and hand a place name to a callback only for "Place" results.
 */
@file:JvmName("GeoExtensions")

package br.com.bravono.extension

import android.location.Location
import br.com.bravono.domain.location.model.Address
import br.com.bravono.domain.location.model.Position
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder
import br.com.bravono.infrastructure.network.response.location.AddressResponse
import br.com.bravono.infrastructure.network.response.location.LocusResponse
import br.com.bravono.models.LatLng2
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * Default freshness window is 120,000 ms, which is two minutes.
 */
private const val MAX_FRESH_TIME_IN_MILLIS = 120_000L
private const val KM_IN_METERS = 1_000.0f
private const val TEN_KMS_IN_METERS = 10_000.0f
/**
 * Degrees added per step in getNextNearPosition, split between latitude and longitude according to
 * the bearing.
 */
private const val DISTANCE_RATIO = 0.00015

fun String?.toLatLng(): LatLng? {
    // Null or blank input returns null without reaching the decoder.
    if (isNullOrBlank()) { return null }
    val bounds = GeoHashEncoder.decode(this)
    return bounds.toLatLng()
}

fun String?.toPosition(): Position? {
    if (isNullOrBlank()) { return null }
    val bounds = GeoHashEncoder.decode(this)
    return bounds.toPosition()
}

// Moves the position a small fixed step towards the given bearing (in degrees).
fun Position.getNextNearPosition(bearing: Float): Position {
    // Bearing 0 moves north (latitude +0.00015, longitude unchanged), and bearing 90 moves east
    // (longitude +0.00015).
    val nextLatitude = latitude + cos(Math.toRadians(bearing.toDouble())) * DISTANCE_RATIO
    val nextLongitude = longitude + sin(Math.toRadians(bearing.toDouble())) * DISTANCE_RATIO
    return Position(nextLatitude, nextLongitude)
}

fun Position?.safeLatLng(): LatLng? {
    val position = this ?: return null
    return LatLng(position.latitude, position.longitude)
}

fun Position.toLatLng() = LatLng(latitude, longitude)

fun Position.toGeoHash(): String {
    return GeoHashEncoder.encode(latitude, longitude)
}

/**
 * A value of exactly 0.0 on either axis counts as invalid, so points on the equator or the prime
 * meridian are rejected too.
 */
fun Position?.isValid() = this != null && latitude != 0.0 && longitude != 0.0

fun Position?.isValidPosition() = isValid()

fun Position?.hasNonZeroCoordinates() = isValid()

fun Position.toLatLngNonNull() = toLatLng()

// The position one small step ahead along the given rotation (bearing in degrees).
fun Position.withRotation(bearing: Float) = getNextNearPosition(bearing)

@JvmOverloads
fun Position?.isFresh(interval: Long = MAX_FRESH_TIME_IN_MILLIS): Boolean {
    val position = this ?: return false
    // Age is the current time minus the position's time in milliseconds. With the default window,
    // a 119 s old fix passes and a 121 s old fix fails.
    return position.isValid() && System.currentTimeMillis() - this.time <= interval
}

// Only the age counts here: the position's time is at most the interval before now.
@JvmOverloads
fun Position?.isRecent(interval: Long = MAX_FRESH_TIME_IN_MILLIS) =
    this != null && System.currentTimeMillis() - this.time <= interval

fun Location.toPosition() = Position(latitude, longitude)

fun Location.toLatLng() = LatLng(latitude, longitude)

fun Location?.isValid() = this != null && latitude != 0.0 && longitude != 0.0

fun Location?.isValidLocation() = isValid()

@JvmOverloads
fun Location?.isFresh(interval: Long = MAX_FRESH_TIME_IN_MILLIS): Boolean {
    return this != null && this.isValid() && System.currentTimeMillis() - this.time <= interval
}

@JvmOverloads
fun Location?.isRecent(interval: Long = MAX_FRESH_TIME_IN_MILLIS) =
    this != null && System.currentTimeMillis() - this.time <= interval

fun LatLng.toPosition() = Position(latitude, longitude)

fun LatLng?.isValid() = this != null && latitude != 0.0 && longitude != 0.0

fun LatLng?.isValidLatLng() = isValid()

fun LatLng2.toLatLng() = LatLng(latitude, longitude)

fun LatLng2.toPosition() = Position(latitude, longitude)

fun Address?.isValidPosition() = this?.position?.isValid() ?: false

fun Address?.isValidAddress() = isValidPosition()

/**
 * Values below 1,000 are truncated to whole metres (850.7 gives "850 m"). Values below 10,000 get
 * one decimal in km with a dot separator (2,500 gives "2.5 km"). Larger values are truncated to
 * whole km (12,500 gives "12 km").
 */
fun Float.toFormattedDistance() = when {
    this < KM_IN_METERS -> {
        "${toInt()} m"
    }

    this < TEN_KMS_IN_METERS -> {
        val kms = this / KM_IN_METERS
        String.format(Locale.US, "%.1f km", kms)
    }

    else -> {
        "${(this / KM_IN_METERS).toInt()} km"
    }
}

/**
 * True only when both name and link are non-empty, and a null receiver yields false.
 */
fun LocusResponse?.isValid() = !(this?.name.isNullOrEmpty() || this?.link.isNullOrEmpty())

val LocusResponse.normalizedStreetName: String
    get() {
        // Falls back from the address street to the description, then the name, and finally an
        // empty string, skipping blank values.
        return when {
            !this.address.street.isNullOrBlank() -> this.address.street

            !this.description.isNullOrBlank() -> this.description

            !this.name.isNullOrBlank() -> this.name

            else -> ""
        }
    }

val AddressResponse.normalizedStreetName: String
    get() {
        // Here the order is street, then name, then formatted address.
        return when {
            !this.street.isNullOrBlank() -> this.street

            !this.name.isNullOrBlank() -> this.name

            !this.formattedAddress.isNullOrBlank() -> this.formattedAddress

            else -> ""
        }
    }

fun AddressResponse?.takeIfHasName(callback: (name: String) -> Unit = {}) {
    // The callback runs only when the type is exactly "Place" and the name is non-blank. The
    // default callback does nothing.
    this?.takeIf { it.type == "Place" }
        ?.name
        ?.takeIf { it.isNotBlank() }
        ?.let { callback(it) }
}

fun LocusResponse?.takeIfHasName(callback: (name: String) -> Unit = {}) {
    this?.takeIf { it.type == "Place" }
        ?.name
        ?.takeIf { it.isNotBlank() }
        ?.let { callback(it) }
}

fun AddressResponse.AddressGeoPoint?.toLatLng(): LatLng? {
    val addressGeoPoint = this ?: return null
    return LatLng(addressGeoPoint.lat, addressGeoPoint.lng)
}

fun AddressResponse?.toLatLng(): LatLng? {
    val address = this ?: return null
    return LatLng(address.latitude, address.longitude)
}

fun LocusResponse.Location?.isValid(): Boolean {
    if (this == null) { return false }
    return this.latitude != 0.0 && this.longitude != 0.0
}

fun LocusResponse.Location?.toPosition(): Position? {
    val coordinate = this ?: return null
    // Null locations and zero-coordinate locations both map to null.
    return if (coordinate.isValid()) {
        Position(coordinate.latitude, coordinate.longitude)
    } else {
        null
    }
}

// Any type other than "Place" is treated as "Address".
val String?.normalized: String
    get() {
        var type = "Address"
        if (this == "Place") { type = "Place" }
        return type
    }

/**
 * Skips null entries as well as entries with a zero coordinate.
 */
fun List<LatLng?>.firstValidOrNull(): LatLng? {
    return firstOrNull { it.isValid() }
}

fun Position?.takeIfValid(callback: (position: Position) -> Unit = {}) {
    // Invokes the callback only for a non-null position with non-zero coordinates.
    this?.takeIf { it.isValid() }
        ?.let { callback(it) }
}
