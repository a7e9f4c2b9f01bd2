/*
 * Shows a cancellable progress dialog while the area configuration is fetched for a geohash, or
 * for the device location when the geohash is empty, and reports the result through
 * LoadAreaListener. show first decides whether the dialog is needed at all. onCreate arms a
 * timeout and registers for events. Location events turn into area requests, and area events
 * either finish the dialog or retry. Dismissals that arrive while paused wait for onResume.
 */
package br.com.bravono.presentation.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

import br.com.bravono.domain.config.event.AreaLoadedEvent;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.location.event.LocationReceivedEvent;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.geo.GeoHashEncoder;
import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;
import br.com.bravono.presentation.base.LocationTrackingFragment;

import com.pelvinex.checkout.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

public class LoadAreaDialog extends AppCompatDialogFragment {
    private static final String GEOHASH_ARG = "GEOHASH";

    /**
     * No-op default, so callbacks on a dialog that never had setListener called do nothing instead
     * of throwing.
     */
    private LoadAreaListener listener = new LoadAreaListener() {
        @Override
        public void onLoaded() {

        }

        @Override
        public void onFinished(boolean connectivityIssue) {

        }
    };

    private Handler handler;
    private boolean dismissPending;
    private boolean paused;
    private String geohash;
    /**
     * Geohash of the last received location; it stays null in geohash mode and takes precedence
     * over geohash on retries.
     */
    private String locationGeohash;

    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the arguments are null, so the dialog depends on show to set the bundle.
        geohash = getArguments().getString(GEOHASH_ARG);

        handler = new Handler();
        // The timeout is cleared only in onDismiss, so the 10000 ms limit also bounds the retry
        // loop in the area event handler.
        handler.postDelayed(this::onTimeout, TIMEOUT_MS);

        EventBus.getDefault().register(this);

        if (StringExtensionsKt.isNullOrEmpty(geohash)) {
            Logger.log("[Area] Displaying load area dialog (current location)");

            // Attaches the tracking fragment as a child of this dialog, which keeps
            // LocationTrackingService bound while the dialog is started; the request then waits
            // for a LocationReceivedEvent.
            LocationTrackingFragment.getOrCreate(this);
        } else {
            Logger.log("[Area] Displaying load area dialog (geohash: %s)", geohash);

            AreaService.fetchAreaEnvironmentConfiguration(geohash);
        }
    }

    private void onTimeout() {
        Logger.log("[Area] Dismissing load area dialog (timeout)");

        dismiss();

        // Runs right after dismiss even when that dismiss is deferred, so the listener can hear of
        // the timeout before the dialog closes.
        listener.onFinished(false);
    }

    @Override
    @SuppressLint("PrivateResource")
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog);
        dialog.setMessage(getString(com.zebstudios.yaxi.R.string.loading_specific_settings));
        // Cancel only closes the dialog; onDismiss then cleans up, but no listener method is
        // called.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(com.zebstudios.yaxi.R.string.cancel), LoadAreaDialog::onCancelled);

        return dialog;
    }

    private static void onCancelled(DialogInterface dialog, int which) {
        Logger.log("[Area] Dismissing load area dialog (cancelled)");

        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;

        if (dismissPending) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback, including the timeout, so onTimeout cannot
        // fire after dismissal.
        handler.removeCallbacksAndMessages(null);
    }

    public void onEventMainThread(LocationReceivedEvent event) {
        // Ignores location events when a geohash argument was given; otherwise every new location
        // recomputes locationGeohash and sends another request.
        if (StringExtensionsKt.isNullOrEmpty(geohash)) {
            Location location = event.getLocation();
            locationGeohash = GeoHashEncoder.encode(location.getLatitude(), location.getLongitude());
            AreaService.fetchAreaEnvironmentConfiguration(locationGeohash);
        }
    }

    public void onEventMainThread(AreaLoadedEvent event) {
        // Success needs a non-null area that matches the geohash argument. Any other event
        // triggers another request, so retries go on until success or the timeout dismissal
        // unregisters the dialog.
        if (event.getArea() != null && Area.matchesLocation(event.getArea(), geohash)) {
            Logger.log("[Area] Dismissing load area dialog (area loaded)");

            dismiss();

            listener.onLoaded();
        } else {
            Logger.log("[Area] Unable to load area, trying again");
            AreaService.fetchAreaEnvironmentConfiguration(locationGeohash != null ? locationGeohash : geohash);
        }
    }

    public void setListener(LoadAreaListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // While paused, the dismissal is deferred until the next onResume.
        if (paused) {
            dismissPending = true;
        } else {
            dismissPending = false;

            super.dismiss();
        }
    }

    public static void show(FragmentManager fragmentManager, String geohash, LoadAreaListener listener) {
        // There are three outcomes: the area already matches, so onLoaded runs at once with no
        // dialog; GPS and internet are both available, so the dialog is added; otherwise
        // onFinished(true) reports a connectivity issue.
        if (Area.matchesLocation(AreaService.getCurrentArea(), geohash)) {
            // Area is already correct.
            Logger.log("[Area] Area load dialog not needed: area is good");

            listener.onLoaded();
            return;
        }

        if (AppVersionProvider.isGpsEnabled() && AppVersionProvider.isInternetAvailable()) {
            LoadAreaDialog dialog = new LoadAreaDialog();

            Bundle args = new Bundle();
            args.putString(GEOHASH_ARG, geohash);
            dialog.setArguments(args);
            dialog.setListener(listener);

            // commitAllowingStateLoss lets this run after the activity has saved its state, though
            // the dialog may then not be restored.
            fragmentManager.beginTransaction().add(dialog, null).commitAllowingStateLoss();
        } else {
            // Won't be able to load the area information.
            Logger.log("[Area] Area load dialog won't show: GPS or internet issues");

            listener.onFinished(true);
        }
    }

    public interface LoadAreaListener {
        void onLoaded();

        void onFinished(boolean connectivityIssue);
    }
}
