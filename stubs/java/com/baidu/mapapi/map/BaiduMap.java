/*
 * Stand-in for the Baidu map SDK (renderer; the real one draws with native code that cannot be had here):
 * the map controller. Nothing is drawn: it keeps the overlays, the info window, the camera, the
 * my-location data and the listeners, and has perform* methods with which a test plays a user's tap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private static final float MAX_ZOOM = 21f;
    private static final float MIN_ZOOM = 3f;

    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    // 默认天安门, 12 级
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        LatLng target = update.target != null ? update.target : mapStatus.target;
        float zoom = update.zoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)) : mapStatus.zoom;
        mapStatus = new MapStatus(target, zoom);
    }

    /** Without a renderer there is nothing to animate: the change applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Ignored while the my-location layer is off, as the SDK does. */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            locationData = data;
        }
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // ---- for tests: read the map and tap it ----

    /** Overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    /** The info window shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    /**
     * A tap on a marker that is on the map: returns the listener's answer, false when there is
     * no listener or the marker is not on the map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener == null || !overlays.contains(marker)) return false;
        return markerClickListener.onMarkerClick(marker);
    }

    /** A tap on empty map at the given point. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    /** A tap on a base-map POI; returns the listener's answer. */
    public boolean performMapPoiClick(MapPoi poi) {
        return mapClickListener != null && mapClickListener.onMapPoiClick(poi);
    }

    /** A tap on the shown info window; false when none is shown. */
    public boolean performInfoWindowClick() {
        if (infoWindow == null) return false;
        if (infoWindow.getListener() != null) infoWindow.getListener().onInfoWindowClick();
        return true;
    }
}
