package br.com.bravono.infrastructure.service.utils;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import br.com.bravono.domain.location.model.Position;
import br.com.bravono.extension.GeoExtensions;

import com.google.android.gms.maps.model.LatLng;

/**
 * Moves a map marker towards a position in steps. The first step fixes where the move starts;
 * every step gives the coordinates for the time passed, shaped by the interpolator, until the
 * move's duration is over and the marker stands on the target.
 */
public class MarkerAnimator {

    private static final long DURATION_IN_MILLIS = 1000L;

    private final Interpolator interpolator;
    private final LatLng target;
    private LatLng start;
    private long startTime;
    private float fraction;

    public MarkerAnimator(Interpolator interpolator, Position target) {
        this.interpolator = interpolator;
        this.target = GeoExtensions.toLatLng(target);
    }

    public LatLng interpolate(LatLng current) {
        if (start == null) {
            start = current;
            startTime = SystemClock.uptimeMillis();
        }

        float elapsed = (SystemClock.uptimeMillis() - startTime) / (float) DURATION_IN_MILLIS;
        fraction = elapsed >= 1f ? 1f : interpolator.getInterpolation(elapsed);

        double latitude = start.latitude + (target.latitude - start.latitude) * fraction;
        double longitude = start.longitude + (target.longitude - start.longitude) * fraction;
        return new LatLng(latitude, longitude);
    }

    public boolean hasNext(LatLng current) {
        return fraction < 1f && !target.equals(current);
    }
}
