/*
 * Stand-in for the Baidu location SDK (device; the real one reads GPS, cell and Wi-Fi through native code that cannot be had here):
 * one fix: position in the coordinate type asked for, accuracy radius and how it was found.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private int locType;
    private String coorType;

    BDLocation(double latitude, double longitude, float radius, int locType, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getCoorType() {
        return coorType;
    }
}
