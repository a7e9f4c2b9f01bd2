// Stand-in for the Google Maps Android API (not served here): the plain view a stand-in map draws on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/** Draws the map's polylines and markers on a plain background; turns touches into taps and drags. */
final class MapSurface extends View {
    private static final int BACKGROUND = 0xffe5e3df;

    GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    MapSurface(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No tiles, labels or map style are drawn, unlike the real map, which renders the base map
        // under these overlays.
        canvas.drawColor(BACKGROUND);
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        for (Polyline polyline : map.polylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : polyline.getPoints()) {
                float[] at = projection.toScreen(point);
                if (first) {
                    path.moveTo(at[0], at[1]);
                    first = false;
                } else {
                    path.lineTo(at[0], at[1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers()) {
            if (marker.isVisible() && marker.getPosition() != null) {
                float[] at = projection.toScreen(marker.getPosition());
                marker.draw(canvas, at[0], at[1], getContext(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.onDrag(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            // Extra-finger down and up events end here and are ignored, so unlike the real map
            // there is no pinch zoom, rotate or tilt gesture; only one-finger drag and tap work.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
