package br.com.bravono.presentation.ride.marker

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import br.com.bravono.domain.helpers.getDriverPinIconResource
import br.com.bravono.infrastructure.service.map.MapPinManager

/**
 * The map pin of a driver of the given service: the pin the area or the service configured, or
 * else the app's own pin for the service type.
 */
object ServiceMarkerBitmap {

    @JvmStatic
    fun getBitmap(resources: Resources, service: String): Bitmap =
            MapPinManager.getInstance().getPinForService(service)
                    ?: BitmapFactory.decodeResource(resources, service.getDriverPinIconResource())
}
