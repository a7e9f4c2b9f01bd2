// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on a stand-in GoogleMap; remove() takes it off the map. */
public final class Polyline {
    /** What the stand-in map gives its polylines so they can leave it. */
    public interface Host {
        void removePolyline(Polyline polyline);
    }

    private final Host host;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    /** Made by the stand-in GoogleMap.addPolyline. */
    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.geodesic = options.geodesic;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public void remove() {
        host.removePolyline(this);
    }
}
