// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((current, projection) ->
                new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing));
    }

    /**
     * Centres the bounds and takes the largest zoom that fits them in the padded map area less
     * {@code padding} px on each side. Before the map has a size the zoom is left as it is.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, projection) -> {
            double west = Projection.mercatorX(bounds.southwest.longitude);
            double east = Projection.mercatorX(bounds.northeast.longitude);
            if (east < west) {
                east += 1;
            }
            double north = Projection.mercatorY(bounds.northeast.latitude);
            double south = Projection.mercatorY(bounds.southwest.latitude);
            LatLng center = new LatLng(Projection.latitudeOf((north + south) / 2), (west + east) / 2 * 360.0 - 180.0);

            float zoom = current.zoom;
            double availableWidth = projection.width - projection.paddingLeft - projection.paddingRight - 2.0 * padding;
            double availableHeight = projection.height - projection.paddingTop - projection.paddingBottom - 2.0 * padding;
            if (availableWidth > 0 && availableHeight > 0) {
                double tile = 256 * projection.density;
                double scale = Math.min(availableWidth / ((east - west) * tile), availableHeight / ((south - north) * tile));
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
            return new CameraPosition(center, zoom, current.tilt, current.bearing);
        });
    }
}
