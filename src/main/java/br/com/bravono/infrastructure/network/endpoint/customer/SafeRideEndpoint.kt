package br.com.bravono.infrastructure.network.endpoint.customer

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import br.com.bravono.application.EasyApp
import br.com.bravono.domain.config.service.AreaService
import br.com.bravono.domain.customer.repositories.CustomerRepository
import br.com.bravono.extension.isFresh
import br.com.bravono.infrastructure.network.endpoint.shared.AbstractEndpoint
import br.com.bravono.infrastructure.network.endpoint.shared.EndpointCallback
import br.com.bravono.infrastructure.network.request.body.HelpRequest
import br.com.bravono.infrastructure.network.request.body.LatLngBody
import br.com.bravono.infrastructure.network.result.shared.DefaultEndpointResult
import br.com.bravono.infrastructure.network.shared.EasyRequest
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder
import br.com.bravono.infrastructure.service.location.LocationTrackingService
import br.com.bravono.infrastructure.service.utils.helpers.JsonParser
import br.com.bravono.presentation.home.Injector
import java.util.Locale

class SafeRideEndpoint : AbstractEndpoint(EasyApp.instance as Context) {

    private val customerRepository: CustomerRepository = Injector.provideCustomerRepository(mContext)

    override fun prepare(url: String): EasyRequest {
        val request = super.prepare(url)
        request.addHeader("User-Agent", "ETCA-10.33.3.421")

        val customer = customerRepository.getCustomer()
        if (customer.isLogged) {
            request.addHeader("X-ET", customer.token)
        }

        val location = LocationTrackingService.getLastLocation()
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

        AreaService.getCurrentArea()?.let { area ->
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
                    callback: EndpointCallback<DefaultEndpointResult>) {
        val body = HelpRequest(LatLngBody(latitude, longitude))
        prepare(panicUrl)
            .setBody(JsonParser.toJson(body))
            .post(DefaultEndpointResult(), callback)
    }
}
