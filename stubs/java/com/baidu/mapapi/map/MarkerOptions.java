/*
 * Stand-in for the Baidu map SDK (renderer; the real one draws with native code that cannot be had here):
 * builder of a Marker; position and icon are required, as in the SDK.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        none, grow
    }

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private boolean draggable;
    private MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        if (position == null) throw new IllegalArgumentException("marker's position can not be null");
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        if (icon == null) throw new IllegalArgumentException("marker's icon can not be null");
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType == null ? MarkerAnimateType.none : animateType;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public MarkerAnimateType getAnimateType() {
        return animateType;
    }

    @Override
    Overlay createOverlay() {
        if (position == null || icon == null) {
            throw new IllegalStateException("when you add marker, you must set the position and icon");
        }
        return new Marker(this);
    }
}
