/*
 * Keeps one headless fragment per fragment manager, found or added under a fixed tag, that binds
 * LocationTrackingService while it is started and unbinds it when stopped. The connection
 * callbacks store the service taken from the binder and clear it on disconnect. So getService
 * returns the service only between connection and disconnection, and returns null before the first
 * connection or after a loss.
 */
package br.com.bravono.presentation.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import br.com.bravono.infrastructure.service.location.LocationTrackingService;

public class LocationTrackingFragment extends Fragment {
    /**
     * Tag under which the fragment is looked up and added, so repeated getOrCreate calls on one
     * manager reuse the same instance.
     */
    private static final String TAG = LocationTrackingFragment.class.getCanonicalName();

    private LocationTrackingService service;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder must be a LocationBinder, or this cast throws.
            LocationTrackingService.LocationBinder locationBinder = (LocationTrackingService.LocationBinder) binder;
            LocationTrackingFragment.this.service = locationBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LocationTrackingFragment.this.service = null;
        }
    };

    /**
     * Uses the child fragment manager, so the helper is tied to the given fragment's lifecycle
     * rather than the activity's.
     */
    public static LocationTrackingFragment getOrCreate(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();

        return getOrCreate(fragmentManager);
    }

    public static LocationTrackingFragment getOrCreate(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        return getOrCreate(fragmentManager);
    }

    private static LocationTrackingFragment getOrCreate(FragmentManager fragmentManager) {
        LocationTrackingFragment fragment = (LocationTrackingFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new LocationTrackingFragment();
            // Added with no view and committed asynchronously, so onStart, and with it the
            // binding, runs later.
            fragmentManager.beginTransaction().add(fragment, TAG).commit();
        }

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = new Intent(getActivity(), LocationTrackingService.class);
        // BIND_AUTO_CREATE creates the service if needed; binding in onStart pairs with the unbind
        // in onStop.
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity().unbindService(connection);
    }

    @Nullable
    public LocationTrackingService getService() {
        return service;
    }
}
