// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen <-> globe conversion for the camera at the time it was taken: Web Mercator, 256dp world at
 * zoom 0, no tilt or bearing, the camera target at the centre of the padded area.
 */
public final class Projection {
    final LatLng target;
    final float zoom;
    final int width;
    final int height;
    final int paddingLeft;
    final int paddingTop;
    final int paddingRight;
    final int paddingBottom;
    final float density;

    Projection(LatLng target, float zoom, int width, int height,
               int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, float density) {
        this.target = target;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.density = density;
    }

    public Point toScreenLocation(LatLng location) {
        float[] xy = toScreen(location);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    /**
     * The four corners always form an upright rectangle over the padded area because tilt and
     * bearing are ignored, whereas a tilted real map gives a trapezoid.
     */
    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreen(paddingLeft, height - paddingBottom);
        LatLng nearRight = fromScreen(width - paddingRight, height - paddingBottom);
        LatLng farLeft = fromScreen(paddingLeft, paddingTop);
        LatLng farRight = fromScreen(width - paddingRight, paddingTop);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    float worldSize() {
        return (float) (256 * density * Math.pow(2, zoom));
    }

    float centerX() {
        return paddingLeft + (width - paddingLeft - paddingRight) / 2f;
    }

    float centerY() {
        return paddingTop + (height - paddingTop - paddingBottom) / 2f;
    }

    float[] toScreen(LatLng location) {
        double world = worldSize();
        double dx = (mercatorX(location.longitude) - mercatorX(target.longitude)) * world;
        if (dx > world / 2) dx -= world;
        if (dx < -world / 2) dx += world;
        double dy = (mercatorY(location.latitude) - mercatorY(target.latitude)) * world;
        return new float[] {(float) (centerX() + dx), (float) (centerY() + dy)};
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double mx = mercatorX(target.longitude) + (x - centerX()) / world;
        double my = mercatorY(target.latitude) + (y - centerY()) / world;
        return new LatLng(latitudeOf(my), mx * 360.0 - 180.0);
    }

    /** 0..1 from longitude -180..180. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 (north) .. 1 (south). */
    static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
