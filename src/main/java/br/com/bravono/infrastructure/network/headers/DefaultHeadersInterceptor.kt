/*
 * Builds request headers describing the app, the device, its carrier and, when recent, its last
 * known location. The getter rebuilds the map on every access: it starts from the fixed user-agent
 * pair, then passes one mutable map through the device step and then the location step. Carrier
 * values and the default locale are therefore read fresh for each request, while the Location
 * object stays the one given at construction.
 */
package br.com.bravono.infrastructure.network.headers

import android.annotation.SuppressLint
import android.location.Location
import android.os.Build
import android.telephony.TelephonyManager
import br.com.bravono.extension.isRecent
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder
import java.util.Locale

class DefaultHeadersInterceptor(
    private val telephonyManager: TelephonyManager,
    private val imei: String,
    private val latestLocation: Location
) : HeadersInterceptor {

    override val headers: Map<String, String>
        get() {
            val headers = mutableMapOf(
                "User-Agent" to "ETCA-10.33.3.421",
                "X-User-Agent" to "ETCA-10.33.3.421"
            )
            putDeviceHeaders(headers)
            putLocationHeaders(headers, latestLocation)
            return headers
        }

    @SuppressLint("HardwareIds")
    private fun putDeviceHeaders(headers: MutableMap<String, String>) {
        headers["X-OS"] = Build.VERSION.SDK_INT.toString()
        headers["X-VENDOR"] = Build.MANUFACTURER
        headers["X-MODEL"] = Build.MODEL
        headers["X-PLMN"] = telephonyManager.networkOperator
        headers["X-CARRIER"] = telephonyManager.networkOperatorName

        // An empty or whitespace-only imei leaves X-IMEI out rather than sending a blank value.
        if (imei.isNotBlank()) {
            headers["X-IMEI"] = imei
        }
    }

    private fun putLocationHeaders(headers: MutableMap<String, String>, location: Location) {
        // Every header below, the language ones included, is skipped when isRecent() rejects the
        // location.
        if (location.isRecent()) {
            val lat = location.latitude
            val lng = location.longitude
            val loc = String.format(
                Locale.US,
                "%.6f,%.6f", // US to enforce (.) to separate decimals
                lat,
                lng
            )
            headers["X-LANG"] = Locale.getDefault().toString()
            headers["X-Lang"] = Locale.getDefault().toString()
            headers["X-LOCATION"] = loc
            headers["X-GEOHASH"] = GeoHashEncoder.encode(lat, lng)
            headers["X-LAT"] = "$lat"
            headers["X-LNG"] = "$lng"
            headers["X-ACCURACY"] = "${location.accuracy}"
            headers["X-BEARING"] = "${location.bearing}"
            headers["X-TIMESTAMP"] = "${location.time}"
        }
    }
}
