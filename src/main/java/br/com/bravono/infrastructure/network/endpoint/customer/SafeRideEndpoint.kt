/*
 * Builds API requests and sends a ride help request. Every request passes through newRequest,
 * which prefixes the configured base URL and adds a fixed user agent. It also adds the customer
 * token when logged in, the last location when fresh, the current area, and device, language and
 * mobile network headers. requestHelp posts the given coordinates as JSON to the ride's help path
 * and reports through the callback.
 */
package br.com.bravono.infrastructure.network.endpoint.customer

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import br.com.bravono.application.EasyApp
import br.com.bravono.config.BuildUtils
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.extension.isFresh
import br.com.bravono.infrastructure.network.endpoint.base.BaseEndpoint
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback
import br.com.bravono.infrastructure.network.request.body.HelpRequest
import br.com.bravono.infrastructure.network.request.body.LatLngBody
import br.com.bravono.infrastructure.network.result.shared.NetworkResult
import br.com.bravono.infrastructure.network.geo.EndpointRequest
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.presentation.home.Injector
import java.util.Locale

class SafeRideEndpoint : BaseEndpoint(EasyApp.instance) {

    private val customerRepository: CustomerRepository = Injector.provideCustomerRepository(context)

    override fun newRequest(url: String): EndpointRequest {
        val request = super.newRequest(BuildUtils.getApiUrl(context).trimEnd('/') + url)
        request.addHeader("User-Agent", "ETCA-10.33.3.421")

        val customer = customerRepository.getCustomer()
        if (customer.isLoggedIn) {
            request.addHeader("X-ET", customer.token)
        }

        val location = LocationTrackingService.getLastLocation()
        // Location headers go out only when the last fix passes isFresh; otherwise all seven are
        // left out together.
        if (location.isFresh()) {
            val lat = location.latitude
            val lng = location.longitude

            request
                .addHeader("X-LOCATION", String.format(Locale.US, "%.6f,%.6f", lat, lng))
                .addHeader("X-GEOHASH", GeoHashEncoder.encode(lat, lng))
                .addHeader("X-LAT", lat.toString())
                .addHeader("X-LNG", lng.toString())
                .addHeader("X-ACCURACY", location.accuracy.toString())
                .addHeader("X-BEARING", location.bearing.toString())
                .addHeader("X-TIMESTAMP", location.time.toString())
        }

        // The area header is skipped while no current area is set.
        AreaService.currentArea?.let { area ->
            request.addHeader("X-AREA", area.code)
        }

        val app = EasyApp.instance

        request
            .addHeader("X-OS", Build.VERSION.SDK_INT.toString())
            .addHeader("X-VENDOR", Build.MANUFACTURER)
            .addHeader("X-LANG", Locale.getDefault().toString())
            .addHeader("X-MODEL", Build.MODEL)
            .addHeader("X-IMEI", app.imei)

        val phone = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        request
            .addHeader("X-PLMN", phone.networkOperator)
            .addHeader("X-CARRIER", phone.networkOperatorName)

        return request
    }

    fun requestHelp(panicUrl: String, latitude: Double, longitude: Double,
                    callback: ResultCallback<NetworkResult>) {
        val body = HelpRequest(LatLngBody(latitude, longitude))
        // panicUrl becomes the path segment between /ride/ and /help.
        newRequest("/ride/$panicUrl/help")
            .setBody(JsonParser.toJson(body))
            .post(NetworkResult(), callback)
    }
}
