/*
 * Stateless static math: bd09towgs84 is the only public entry, and every array passed between the
 * steps is ordered {longitude, latitude}. The first step removes BD-09's shift and rotation, and
 * the second subtracts a GCJ-02 offset estimated at the given point. Points outside a fixed
 * rectangle are returned unchanged.
 */
package cn.com.cybemex.chargeapp.utils;

/**
 * 坐标转换：百度坐标(BD-09) -> 火星坐标(GCJ-02) -> WGS-84
 */
public class CoordinateTransformUtil {

    /**
     * Used only to scale the small sine and cosine corrections in bd09togcj02.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    // 克拉索夫斯基椭球的长半轴与偏心率平方
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * 百度坐标转 WGS-84
     *
     * @return {经度, 纬度}
     */
    public static double[] bd09towgs84(double lng, double lat) {
        double[] gcj = bd09togcj02(lng, lat);
        return gcj02towgs84(gcj[0], gcj[1]);
    }

    private static double[] bd09togcj02(double lng, double lat) {
        // Undoes the fixed BD-09 shift first; for example, input (0.0065, 0.006) gives x = y = 0,
        // and the step returns (0, 0).
        double x = lng - 0.0065;
        double y = lat - 0.006;
        // z is the distance from the origin and theta the angle, each nudged by a tiny periodic
        // term before converting back to x and y.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    // 国外坐标没有偏移，原样返回
    private static double[] gcj02towgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // Both offsets are computed on coordinates centred on 105°E, 35°N.
        double dlat = transformlat(lng - 105.0, lat - 35.0);
        double dlng = transformlng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radlat);
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Turns the offset from metres into degrees of latitude using the ellipsoid's meridian
        // radius at this latitude.
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * Math.PI);
        // Longitude degrees shrink with cos(latitude), so the east–west radius is scaled by
        // cos(radlat).
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * Math.PI);
        // lng * 2 - (lng + dlng) equals lng - dlng; for example, dlng = 0.005 moves the longitude
        // 0.005 degrees west. The offset is taken at the input point, so the result is a one-step
        // approximation.
        return new double[]{lng * 2 - (lng + dlng), lat * 2 - (lat + dlat)};
    }

    private static double transformlat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformlng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * Math.PI) + 300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        // A rough rectangle, not a border: for example, longitude 140 returns true, and the point
        // passes through unchanged.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
