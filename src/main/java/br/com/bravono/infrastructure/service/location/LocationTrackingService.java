/*
 * Android bound service that connects to the Play Services fused location provider and requests
 * updates every 10 s. It stores each fix in a static field, so code can read it through the static
 * getters without binding. Each fix is also posted on the default EventBus as a
 * LocationReceivedEvent. A Handler schedules a recheck one minute after creation and after each
 * fix; if the stored fix is not fresh by then, it reconnects the client, which runs onConnected
 * again. The calls run in this order: onCreate builds and connects, onConnected checks
 * permissions, seeds the cached fix and requests updates, onLocationChanged handles each fix, and
 * onDestroy tears down.
 */
package br.com.bravono.infrastructure.service.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import br.com.bravono.domain.location.event.LocationReceivedEvent;
import br.com.bravono.domain.location.model.Position;
import br.com.bravono.extension.GeoExtensions;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;

/**
 * This service keeps the device's location up to date. Any view that needs to get the most
 * recent location available or a updated location request can use this class.
 */
public class LocationTrackingService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

	// =============================================================================================
	// Constants
	// =============================================================================================

    private static final int UPDATE_INTERVAL_MS = 10000;
	/**
	 * The provider may deliver fixes this often when other requests are active, which is faster
	 * than the 10 s interval.
	 */
	private static final int FASTEST_INTERVAL_MS = 3000;
	/**
	 * Each fix restarts this delay, so the recheck only fires after a full minute with no update.
	 */
	private static final int RECHECK_DELAY_MS = 60000;

	// =============================================================================================
	// Properties
	// =============================================================================================

	private final IBinder binder = new LocationBinder();

	/**
	 * Static so the getters work without a bound instance. It starts as a blank Location rather
	 * than null, and it keeps its value after the service is destroyed.
	 */
	private static Location lastLocation = new Location("");

	private LocationRequest locationRequest;
	private GoogleApiClient apiClient;

	private final Handler handler = new Handler();
	/**
	 * Reconnecting leads back to onConnected, which re-reads the cached fix and re-requests
	 * updates. The null check skips this once onDestroy has cleared the client. The runnable does
	 * not reschedule itself.
	 */
	private final Runnable recheckRunnable = new Runnable() {
		@Override
		public void run() {
			if (apiClient != null && !GeoExtensions.isFresh(lastLocation)) {
				apiClient.reconnect();
			}
		}
	};

	// =============================================================================================
	// Public API
	// =============================================================================================

	public static boolean hasFreshLocation() {
		// Freshness is decided entirely by GeoExtensions.isFresh.
		return GeoExtensions.isFresh(lastLocation);
	}

	public static Location getLastLocation() {
		return lastLocation;
	}

	public static Position getLastPosition() {
		// Null only if setLastLocation stored null; the initial blank Location still converts.
		if (lastLocation != null) {
			return GeoExtensions.toPosition(lastLocation);
		}

		return null;
	}

	public static LatLng getLastLatLng() {
		if (lastLocation != null) {
			return GeoExtensions.toLatLng(lastLocation);
		}

		return null;
	}

	// =============================================================================================
	// Internal Methods
	// =============================================================================================

    @Override
	public void onCreate() {
		// Built before connecting because onConnected passes it to requestLocationUpdates.
		locationRequest = LocationRequest.create()
				.setInterval((long) UPDATE_INTERVAL_MS)
				.setFastestInterval((long) FASTEST_INTERVAL_MS)
				.setPriority(100);

		// Create an instance of GoogleAPIClient.
		apiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();

		// Connecting is asynchronous; the result arrives through onConnected or
		// onConnectionFailed.
		apiClient.connect();

		// Clears any pending recheck before posting, so at most one is queued.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(recheckRunnable, RECHECK_DELAY_MS);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// In-process clients reach the service instance through LocationBinder.getService.
		return binder;
	}

	@Override
	public void onDestroy() {
		// Stops pending rechecks first, so the runnable cannot fire against a client that is being
		// torn down.
		handler.removeCallbacksAndMessages(null);

		// Updates are registered only after a connection, so removal is attempted only while
		// connected.
		if (apiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
		}

		apiClient.disconnect();
		apiClient = null;

		locationRequest = null;
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Continues if either the fine or the coarse permission is granted. With neither, it
		// reports once and returns without requesting updates; only a later reconnect comes back
		// here.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ErrorReporter.reportMessage("Missing permission: ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION").send();
            return;
        }

		// Passing the cached fix through onLocationChanged gives subscribers a location and
		// restarts the recheck before the first live update.
		Location rawLastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
		if (rawLastLocation != null) {
			onLocationChanged(rawLastLocation);
		}

		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
	}

    /**
     * Replaces the shared fix directly, without posting an event or restarting the recheck.
     */
    public static void setLastLocation(Location lastLocation) {
        LocationTrackingService.lastLocation = lastLocation;
    }

    @Override
	public void onConnectionSuspended(int cause) {
        // Only logs; nothing is re-requested here.
        Logger.log("[Location#onConnectionSuspended] cause=%d", cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Refer to the javadoc for ConnectionResult to see what error codes might be returned in
		// onConnectionFailed.
        Logger.log("[Location#onConnectionFailed] result=%s", result);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Overwrites the static field that every static getter reads.
		lastLocation = location;

		// Restarts the one-minute countdown, so a steady stream of fixes keeps the reconnect from
		// running.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(recheckRunnable, RECHECK_DELAY_MS);

		// Posted after storing, so a subscriber that calls getLastLocation sees this same fix.
		EventBus.getDefault().post(new LocationReceivedEvent(location));
	}

	// =============================================================================================
	// Private Classes
	// =============================================================================================


    public class LocationBinder extends Binder {
		/**
		 * Returns the enclosing service, so a client bound through onBind can call its instance
		 * methods.
		 */
		public LocationTrackingService getService() {
			return LocationTrackingService.this;
		}
	}

}
