// Stand-in for the Google Maps Android API (not served here): only the members this app calls.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A marker on a stand-in GoogleMap; changes redraw the map, remove() takes it off the map. */
public final class Marker {
    /** What the stand-in map gives its markers so they can redraw it and leave it. */
    public interface Host {
        void invalidateMap();

        void removeMarker(Marker marker);
    }

    private final Host host;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float rotation;
    private boolean visible;
    private Object tag;

    /** Made by the stand-in GoogleMap.addMarker. */
    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.rotation = options.rotation;
        this.visible = options.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.invalidateMap();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.invalidateMap();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        host.invalidateMap();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.invalidateMap();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        host.removeMarker(this);
    }

    /** Stand-in only: draws the icon with its anchor at (x, y), a plain dot when there is no icon. */
    public void draw(Canvas canvas, float x, float y, Context context, Paint paint) {
        Bitmap bitmap = icon == null ? null : icon.toBitmap(context);
        if (bitmap == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 8 * context.getResources().getDisplayMetrics().density, paint);
            return;
        }
        canvas.save();
        canvas.rotate(rotation, x, y);
        canvas.drawBitmap(bitmap, x - anchorU * bitmap.getWidth(), y - anchorV * bitmap.getHeight(), paint);
        canvas.restore();
    }

    /** Stand-in only: whether a tap at (tapX, tapY) falls on the icon drawn with its anchor at (x, y). */
    public boolean isHit(float x, float y, float tapX, float tapY, Context context) {
        Bitmap bitmap = icon == null ? null : icon.toBitmap(context);
        float slop = 12 * context.getResources().getDisplayMetrics().density;
        if (bitmap == null) {
            return Math.abs(tapX - x) <= slop && Math.abs(tapY - y) <= slop;
        }
        float left = x - anchorU * bitmap.getWidth();
        float top = y - anchorV * bitmap.getHeight();
        return tapX >= left && tapX <= left + bitmap.getWidth() && tapY >= top && tapY <= top + bitmap.getHeight();
    }
}
