/*
 * Stand-in for the Baidu location SDK (device; the real one reads GPS, cell and Wi-Fi through native code that cannot be had here):
 * the position comes from the setting "chargeapp.location" (system property, "lat,lng" in the
 * coordinate type asked for; default 39.915,116.404). After start() the fix is handed to the
 * listeners on the main looper, then again every scan span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    public static final String LOCATION_PROPERTY = "chargeapp.location";
    private static final String DEFAULT_LOCATION = "39.915,116.404";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fixRunnable = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /** The context is not needed: the position comes from the setting. */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) throw new IllegalStateException("please set a non-null listener");
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(fixRunnable);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixRunnable);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix now; ignored unless started. */
    public void requestLocation() {
        if (started) handler.post(this::deliver);
    }

    private void deliver() {
        String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        String[] parts = value.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(LOCATION_PROPERTY + " must be \"lat,lng\", got: " + value, e);
        }
        int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        float radius = option.openGps ? 10f : 40f;
        BDLocation location = new BDLocation(lat, lng, radius, type, option.coorType);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
