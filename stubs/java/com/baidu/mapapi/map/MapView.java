/*
 * Stand-in for the Baidu map SDK (renderer; the real one draws with native code that cannot be had here):
 * the map widget. A plain FrameLayout (usable in layout XML) that owns one BaiduMap and follows
 * the lifecycle calls the activity forwards to it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends FrameLayout {

    private BaiduMap baiduMap;
    private boolean zoomControlsShown = true;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!SDKInitializer.isInitialized() && !isInEditMode()) {
            throw new IllegalStateException("call SDKInitializer.initialize(Context) before creating a MapView");
        }
        baiduMap = new BaiduMap();
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xF0)); // 底图颜色
    }

    /** The map controller; null after onDestroy. */
    public BaiduMap getMap() {
        return baiduMap;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Frees the map: its overlays are dropped and getMap() gives null from now on. */
    public void onDestroy() {
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
    }
}
