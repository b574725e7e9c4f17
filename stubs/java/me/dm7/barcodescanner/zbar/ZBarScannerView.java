/*
 * Stand-in for the ZBar scanner view (camera device; the real view opens the camera and loads ZBar native libraries, neither of which is here):
 * a FrameLayout with the scanner's calls. There is no camera: a test or run hands in what the
 * camera would have read with deliver(contents). As with the real view, one code is delivered per
 * preview; after a result the preview waits until resumeCameraPreview.
 */
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private List<BarcodeFormat> formats;
    private boolean autoFocus = true;
    private boolean cameraStarted;
    private boolean previewing;

    public ZBarScannerView(Context context) {
        this(context, null);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK); // 无相机画面
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** The formats looked for; null means all. */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats == null ? null : new ArrayList<>(formats);
    }

    public List<BarcodeFormat> getFormats() {
        return formats == null ? null : Collections.unmodifiableList(formats);
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void startCamera() {
        cameraStarted = true;
        previewing = true;
    }

    public void stopCamera() {
        cameraStarted = false;
        previewing = false;
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        previewing = cameraStarted;
    }

    /**
     * For tests and runs: the camera reads a QR code with these contents. It reaches the handler
     * (on the calling thread) only while the camera previews, a handler is set and QR codes are
     * among the formats; returns whether it was delivered.
     */
    public boolean deliver(String contents) {
        if (!previewing || resultHandler == null || contents == null
                || (formats != null && !formats.contains(BarcodeFormat.QRCODE))) {
            return false;
        }
        previewing = false;
        Result result = new Result();
        result.setContents(contents);
        result.setBarcodeFormat(BarcodeFormat.QRCODE);
        resultHandler.handleResult(result);
        return true;
    }
}
