/*
 * Stand-in for the Baidu location SDK (device; the real one reads GPS, cell and Wi-Fi through native code that cannot be had here):
 * receives the fixes of a LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
