/*
 * Robolectric tests of the station detail screen against a restarted backend. The screen is
 * reached either through the navigation map's marker and detail row or directly by an intent with
 * an "id" extra. open() builds the activity and waits until the title is filled, because the
 * station arrives asynchronously. The two text() overloads read a TextView from the activity or
 * from one RecyclerView row, and the assertions cover the formatted station fields, the device
 * list and the navigation button's geo intent.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.utils.CoordinateTransformUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest {

    @Before
    public void setUp() {
        Backend.restart();
    }

    // The map's detail row opens the station: title, providers, price per degree, paying, park,
    // fast and slow counts and one row per device; its button opens geo:lat,lng in WGS-84, or
    // with no app for it a toast says so.
    @Test
    public void detailRowOfTheMapShowsTheStationAndItsDevices() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Uses NavigationActivityTest's helpers to get the map with its markers loaded and to
        // click station "2"'s marker, after which the detail row opens that station.
        BaiduMap map = NavigationActivityTest.loaded(nav, 4);
        map.performMarkerClick(NavigationActivityTest.marker(map, "2"));
        nav.findViewById(R.id.navigation_detail).performClick();
        StationDetailActivity detail = open(shadowOf(nav).getNextStartedActivity());

        assertEquals("王府井慢充站", text(detail, R.id.station_detail_title));
        assertEquals("运营商： 赛博美充电", text(detail, R.id.station_detail_providers));
        assertEquals("电价：1.20元/度", text(detail, R.id.station_detail_price));
        assertEquals("支付方式： 微信、支付宝", text(detail, R.id.station_detail_paying));
        assertEquals("停车费： 5元/小时", text(detail, R.id.station_detail_park));
        // Counts by type: station 2 has no fast and three slow devices, which matches the three
        // rows below.
        assertEquals("充电桩： 快充0 慢充3", text(detail, R.id.station_detail_remark));
        RecyclerView devices = (RecyclerView) detail.findViewById(R.id.station_detail_recyclerView);
        assertEquals(3, devices.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, which shows the first device.
        View row = devices.getChildAt(0);
        assertEquals("1号慢充桩", text(row, R.id.item_station_detail_title));
        assertEquals("编号：CB0201", text(row, R.id.item_station_detail_sn));
        assertEquals("慢充 7 KW", text(row, R.id.item_station_detail_type));

        detail.findViewById(R.id.station_detail_fab).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The expected URI converts the station's BD-09 point (lng 116.4110, lat 39.9142) to
        // WGS-84. bd09towgs84 returns [lng, lat], so the geo URI puts index 1 before index 0.
        double[] wgs = CoordinateTransformUtil.bd09towgs84(116.4110, 39.9142);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo:" + wgs[1] + "," + wgs[0], intent.getDataString());
        // checkActivities(true) makes Robolectric reject intents that no activity resolves, so the
        // second click takes the no-map-app path and shows its toast.
        shadowOf(detail.getApplication()).checkActivities(true);
        detail.findViewById(R.id.station_detail_fab).performClick();
        assertEquals(detail.getString(R.string.navigation_message_noMap), ShadowToast.getTextOfLatestToast());
    }

    // An empty paying and a park price of "-1" show as unknown.
    @Test
    public void emptyPayingAndParkMinusOneShowAsUnknown() {
        // Opened directly with id "3", skipping the map.
        StationDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(),
                StationDetailActivity.class).putExtra("id", "3"));
        assertEquals("支付方式： 未知", text(detail, R.id.station_detail_paying));
        assertEquals("停车费： 未知", text(detail, R.id.station_detail_park));
        assertEquals("充电桩： 快充1 慢充1", text(detail, R.id.station_detail_remark));
        RecyclerView devices = (RecyclerView) detail.findViewById(R.id.station_detail_recyclerView);
        assertEquals(2, devices.getAdapter().getItemCount());
        // Station 3 lists its fast device first, shown as "快充 60 KW".
        assertEquals("快充 60 KW", text(devices.getChildAt(0), R.id.item_station_detail_type));
    }

    private static StationDetailActivity open(Intent intent) {
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class, intent).setup().get();
        // The title stays empty until the station loads, so a non-empty title marks the screen as
        // filled.
        Ui.waitUntil("the station", () -> text(detail, R.id.station_detail_title).length() > 0);
        return detail;
    }

    private static String text(StationDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * This overload reads fields inside a RecyclerView row instead of the whole activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
