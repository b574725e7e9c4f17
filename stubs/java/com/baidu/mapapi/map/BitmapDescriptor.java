/*
 * Stand-in for the Baidu map SDK (renderer; the real one draws with native code that cannot be had here):
 * an image for the map, kept as its source (a resource id or a View) instead of a bitmap.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** Resource id given to fromResource, 0 for a descriptor made from a View. */
    public int getResourceId() {
        return resourceId;
    }

    /** View given to fromView, null for a descriptor made from a resource. */
    public View getView() {
        return view;
    }
}
