/*
 * Stand-in for the ZBar scanner view (camera device; the real view opens the camera and loads ZBar native libraries, neither of which is here):
 * a kind of barcode, with ZBar's symbol id.
 */
package me.dm7.barcodescanner.zbar;

public final class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat(64, "QRCODE");

    private final int id;
    private final String name;

    private BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
