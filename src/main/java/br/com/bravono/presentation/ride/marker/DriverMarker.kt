/*
 * Keeps one driver's Google Maps marker in step with a Position and a service name. The marker is
 * created lazily, and only once a service is known, because the icon bitmap is chosen from that
 * service. updateMarker is the usual entry point: it records the service, then either animates an
 * existing marker or stores the position and creates the marker there. Only service and position
 * go into the Parcel, so a restored instance has no Marker until addMarker or updateMarker runs
 * again.
 */
package br.com.bravono.presentation.ride.marker

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import br.com.bravono.domain.location.model.Position
import br.com.bravono.extension.animate
import br.com.bravono.extension.setBearing
import br.com.bravono.extension.toLatLng
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

private const val ANCHOR_U = 0.5f
private const val ANCHOR_V = 0.5f

class DriverMarker(var service: String?, position: Position) : Parcelable {

    var marker: Marker? = null

    /**
     * Assigning this moves an existing marker at once, without animation; while marker is null it
     * only stores the value.
     */
    var position: Position = position
        set(value) {
            field = value
            marker?.setPosition(field.toLatLng())
        }

    fun addMarker(context: Context, map: GoogleMap) {
        // This guard stops a second marker being added. With a null service nothing is created,
        // and the setBearing call below is skipped because marker stays null.
        if (marker == null) {
            service?.run {
                marker = map.addMarker(getMarkerOptions(position.toLatLng(), getServiceBitmap(context, this)))
            }
        }

        marker?.setBearing(position)
    }

    fun updateMarker(
            context: Context,
            map: GoogleMap,
            position: Position,
            service: String?
    ) {
        this.service = service

        // Setting this.position before addMarker matters, because addMarker places the new marker
        // at the stored position.
        marker?.run {
            setPositionAnimated(this, context, position)
        } ?: run {
            this.position = position
            addMarker(context, map)
        }
    }

    private fun setPositionAnimated(marker: Marker, context: Context, position: Position) {
        marker.setBearing(position)
        // The animation length comes from the platform's medium animation time resource.
        marker.animate(
                position.toLatLng(),
                context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
    }

    private fun getMarkerOptions(latLng: LatLng, bitmap: Bitmap) = MarkerOptions().apply {
        position(latLng)
        icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        // Both anchors are 0.5, so the icon's centre sits on the coordinate.
        anchor(ANCHOR_U, ANCHOR_V)
    }

    private fun getServiceBitmap(context: Context, service: String): Bitmap =
            ServiceMarkerBitmap.getBitmap(context.resources, service)

    /**
     * Fields are read in the same order writeToParcel writes them, service first and then
     * Position; the !! throws if no Position was stored.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readParcelable(Position::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(service)
        dest.writeParcelable(position, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DriverMarker> {
            override fun createFromParcel(source: Parcel): DriverMarker {
                return DriverMarker(source)
            }

            override fun newArray(size: Int): Array<DriverMarker?> {
                return arrayOfNulls(size)
            }
        }
    }
}
