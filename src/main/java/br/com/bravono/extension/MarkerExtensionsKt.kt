/*
 * Marker helpers: a Single lookup of a marker by id in a list, an animated move of a marker to new
 * coordinates, and a rotation driven by a position's bearing.
 */
package br.com.bravono.extension

import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.util.Property
import br.com.bravono.domain.location.model.Position
import br.com.bravono.domain.usecases.MarkerNotFoundException
import br.com.bravono.presentation.shared.animation.LatLngInterpolator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import io.reactivex.Single

/**
 * Emits the first marker with a matching id; an empty list or no match fails with
 * MarkerNotFoundException.
 */
fun List<Marker>.findMarkerById(markerId: String): Single<Marker> = Single.create { emitter ->
    when (val marker = firstOrNull { it.id == markerId }) {
        null -> emitter.onError(MarkerNotFoundException())
        else -> emitter.onSuccess(marker)
    }
}

@JvmOverloads
fun Marker.animate(
    finalPosition: LatLng,
    duration: Long,
    latLngInterpolator: LatLngInterpolator = LatLngInterpolator.DefaultLatLngInterpolator()
) {
    // Adapts the interpolator to the animator, which passes the elapsed fraction plus start and
    // end coordinates.
    val typeEvaluator = TypeEvaluator<LatLng> { fraction, startValue, endValue ->
        latLngInterpolator.interpolate(fraction, startValue, endValue)
    }

    // Only the end value is given, so the animator reads the marker's current position as the
    // start through the position property.
    ObjectAnimator.ofObject(
        this,
        Property.of(Marker::class.java, LatLng::class.java, "position"),
        typeEvaluator,
        finalPosition
    ).apply {
        setDuration(duration)
        start()
    }
}

// A bearing of zero leaves the current rotation untouched
fun Marker.setBearing(position: Position) {
    position.bearing.takeIf { it != 0 }?.also { rotation = it.toFloat() }
}
