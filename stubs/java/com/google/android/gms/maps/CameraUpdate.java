// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, worked out against the map's camera and size when it is applied. */
public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, Projection projection);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
