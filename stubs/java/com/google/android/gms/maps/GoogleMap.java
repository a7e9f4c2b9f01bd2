// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map drawn by a plain view (see MapSurface): it keeps its markers, polylines, padding and
 * camera; camera updates really move the camera (animated ones over their duration, with the
 * callback told at the end or on interruption); taps reach the marker-click or map-click listener.
 * Must be used on the main thread.
 */
public final class GoogleMap implements Marker.Host, Polyline.Host {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final int DEFAULT_ANIMATION_MS = 500;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final MapSurface surface;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int nextMarkerId;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private ValueAnimator animator;
    private CancelableCallback animationCallback;

    GoogleMap(MapSurface surface, CameraPosition initialCamera) {
        this.surface = surface;
        surface.map = this;
        setCamera(initialCamera != null ? initialCamera : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0));
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return new Projection(camera.target, camera.zoom, surface.getWidth(), surface.getHeight(),
                paddingLeft, paddingTop, paddingRight, paddingBottom,
                surface.getResources().getDisplayMetrics().density);
    }

    public final void moveCamera(CameraUpdate update) {
        stopAnimation();
        setCamera(update.move.apply(camera, getProjection()));
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    /**
     * durationMs is not checked here, while Google Maps throws IllegalArgumentException unless it
     * is strictly positive.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        stopAnimation();
        final CameraPosition from = camera;
        final CameraPosition to = update.move.apply(camera, getProjection());
        final ValueAnimator running = ValueAnimator.ofFloat(0f, 1f);
        running.setDuration(durationMs);
        running.addUpdateListener(animation -> {
            if (animator == running) {
                setCamera(between(from, to, animation.getAnimatedFraction()));
            }
        });
        running.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != running) {
                    return; // stopped: stopAnimation has told the callback
                }
                animator = null;
                animationCallback = null;
                setCamera(to);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        animator = running;
        animationCallback = callback;
        running.start();
    }

    public final void stopAnimation() {
        ValueAnimator running = animator;
        CancelableCallback callback = animationCallback;
        animator = null;
        animationCallback = null;
        if (running != null) {
            running.cancel();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        surface.invalidate();
        return polyline;
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        surface.invalidate();
    }

    /**
     * Always returns true and only keeps the style, while Google Maps returns false when it finds
     * problems parsing the style.
     */
    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    /**
     * Only keeps the flag, while Google Maps throws SecurityException without a location
     * permission and draws the my-location layer when enabled.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    @Override
    public void invalidateMap() {
        surface.invalidate();
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        surface.invalidate();
    }

    @Override
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        surface.invalidate();
    }

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    /** A tap from the surface: the top-most visible marker under it, else the map itself. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            float[] at = projection.toScreen(marker.getPosition());
            if (marker.isHit(at[0], at[1], x, y, surface.getContext())) {
                // With no listener or a false return, the camera only moves to the marker here,
                // while Google Maps also opens the marker's info window.
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    /** A one-finger drag from the surface, by (dx, dy) px, when scroll gestures are on. */
    void onDrag(float dx, float dy) {
        if (!uiSettings.isScrollGesturesEnabled()) {
            return;
        }
        stopAnimation();
        Projection projection = getProjection();
        LatLng target = projection.fromScreen(projection.centerX() - dx, projection.centerY() - dy);
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    private void setCamera(CameraPosition position) {
        LatLng target = position.target != null ? position.target : new LatLng(0, 0);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(target, zoom, position.tilt, position.bearing);
        surface.invalidate();
    }

    private static CameraPosition between(CameraPosition from, CameraPosition to, float fraction) {
        LatLng a = from.target;
        LatLng b = to.target;
        double dLng = b.longitude - a.longitude;
        if (dLng > 180) dLng -= 360;
        if (dLng < -180) dLng += 360;
        LatLng target = new LatLng(a.latitude + (b.latitude - a.latitude) * fraction, a.longitude + dLng * fraction);
        return new CameraPosition(target,
                from.zoom + (to.zoom - from.zoom) * fraction,
                from.tilt + (to.tilt - from.tilt) * fraction,
                from.bearing + (to.bearing - from.bearing) * fraction);
    }
}
