/*
 * Stand-in for the Baidu map SDK (renderer; the real one draws with native code that cannot be had here):
 * base of what BaiduMap.addOverlay puts on the map; keeps z-index and the caller's extra Bundle.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    int zIndex;
    Bundle extraInfo;

    public int getZIndex() {
        return zIndex;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
