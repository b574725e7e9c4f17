/*
 * Stand-in for the Baidu map SDK (renderer; the real one draws with native code that cannot be had here):
 * a point of interest on the base map, as handed to OnMapClickListener.onMapPoiClick.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    private final String name;
    private final LatLng position;

    public MapPoi(String name, LatLng position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
