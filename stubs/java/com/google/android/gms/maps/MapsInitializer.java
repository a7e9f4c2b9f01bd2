// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps;

import android.content.Context;

/** Nothing to set up for the stand-in map: always reports success (ConnectionResult.SUCCESS = 0). */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
