package cn.com.cybemex.chargeapp.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CoordinateTransformUtilTest {

    // BD-09 (116.404, 39.915) gives WGS-84 (116.3913836995125, 39.907253214522164), the published
    // pair of https://github.com/wyxloading/coordtransform-rs tests/tests.rs (test_bd09_to_wgs84),
    // a port of wandergis/coordtransform. BD-09 (123, 45) gives (122.98762210, 44.99171540) in
    // https://github.com/hujiulong/gcoord test/unit/crs/BD09.spec.js, which inverts GCJ-02 by
    // iteration rather than in one step, so the two agree to 1e-4 degrees (a few metres).
    @Test
    public void bd09ToWgs84MatchesPublishedReferencePoints() {
        double[] tiananmen = CoordinateTransformUtil.bd09towgs84(116.404, 39.915);
        assertEquals(116.3913836995125, tiananmen[0], 1e-9);
        assertEquals(39.907253214522164, tiananmen[1], 1e-9);
        double[] north = CoordinateTransformUtil.bd09towgs84(123, 45);
        assertEquals(122.98762210, north[0], 1e-4);
        assertEquals(44.99171540, north[1], 1e-4);
    }
}
