/*
 * Tests NavigationActivity's map screen. The device's location is fed as "latitude,longitude" text
 * through the LocationClient.LOCATION_PROPERTY system property, which is set in setUp and cleared
 * in tearDown. The helpers build the screen from an intent (open), fetch its map (map), wait until
 * a given number of own stations and three others are marked (loaded), find a marker by station id
 * (marker), tap a row of the filter popup (filter), read the server's favourites (favourites) and
 * read the star's drawable or a TextView (star, text). The tests cover centring on the fix, the
 * marker icons, the detail bar and info window, filtering, fixes after a pause, back handling,
 * favourites, and the navigate intent.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.bean.DeviceFavoriteBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.CoordinateTransformUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    // The device's fix, away from the map's default centre; stations 1-4 and the 3 others lie around it.
    private static final LatLng FIX = new LatLng(39.91, 116.4);

    @Before
    public void setUp() {
        Backend.restart();
        // The fix is set before each test builds an activity, so the screen's location fixes
        // report FIX unless a test writes a new value.
        System.setProperty(LocationClient.LOCATION_PROPERTY, FIX.latitude + "," + FIX.longitude);
    }

    @After
    public void tearDown() {
        // A system property outlives the test, so without this the fix, or the moved one written
        // by the pause test, would carry over into the next test.
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
    }

    // The tab opens the map; the fix centres it and loads 4 own (blue) and 3 other (yellow) stations;
    // a tap fills the detail bar and the info window.
    @Test
    public void mapTabCentresOnTheFixAndATapShowsTheStation() {
        // The map screen is reached through ChargeActivity's navigation tab, so the test checks
        // the screen as that tab opens it.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        charge.findViewById(R.id.nav_navigation).performClick();
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(charge).getNextStartedActivity()).setup().get();
        // loaded waits for 4 own stations and 7 markers in all.
        BaiduMap map = loaded(nav, 4);
        assertEquals(FIX, map.getMapStatus().target);
        List<Integer> icons = new ArrayList<>();
        // Markers are told apart by the resource id of their icon: blue for own stations, yellow
        // for the others.
        for (Marker marker : map.getMarkers()) icons.add(marker.getIcon().getResourceId());
        assertEquals(4, icons.stream().filter(id -> id == R.mipmap.map_point_blue).count());
        assertEquals(3, icons.stream().filter(id -> id == R.mipmap.map_point_yellow).count());

        map.performMarkerClick(marker(map, "1"));
        assertEquals(View.VISIBLE, nav.findViewById(R.id.navigation_bar_detail).getVisibility());
        assertEquals("北京市东城区东长安街10号", text(nav, R.id.navigation_address));
        // The distance is shown in kilometres with two decimals.
        assertEquals("0.91公里", text(nav, R.id.navigation_distance));
        assertEquals("地下停车场B2层，24小时开放", text(nav, R.id.navigation_detail_text));
        assertEquals(R.drawable.ic_star_border_24dp, star(nav));
        View window = map.getInfoWindow().getView();
        assertEquals("长安街快充站", text(window, R.id.pop_map_title));
        assertEquals("车位：2", text(window, R.id.pop_map_parking));
        assertEquals("运营商：赛博美充电", text(window, R.id.pop_map_operators));

        // Other operators' stations, nearest first, have no favourite star.
        map.performMarkerClick(map.getMarkers().stream().filter(m -> m.getExtraInfo().getInt("type") == 1).findFirst().get());
        assertEquals(View.GONE, nav.findViewById(R.id.navigation_star).getVisibility());
        assertEquals("国网前门充电站", text(map.getInfoWindow().getView(), R.id.pop_map_title));
    }

    // The filter menu reloads with slow "1", fast "0" or all.
    @Test
    public void filterMenuReloadsSlowFastOrAllStations() {
        // An empty intent, with no "id" extra, so nothing is opened beyond the loaded map.
        NavigationActivity nav = open(new Intent());
        loaded(nav, 4);
        // Menu item 1 (slow) leaves stations 2 and 3, item 2 (fast) leaves 1, 4 and 3, and item 0
        // brings all 4 back. ownStations keeps marker order, so the expected lists also fix the
        // order.
        filter(nav, 1);
        assertEquals(Arrays.asList("2", "3"), ownStations(loaded(nav, 2)));
        filter(nav, 2);
        assertEquals(Arrays.asList("1", "4", "3"), ownStations(loaded(nav, 3)));
        filter(nav, 0);
        assertEquals(4, ownStations(loaded(nav, 4)).size());
    }

    // A filter picked before the first fix sends nothing, and the fix then loads all stations.
    @Test
    public void aFilterPickedBeforeTheFirstFixWaitsForIt() {
        // Stops short of visible(): the filter is picked in this state, and visible() is called
        // only afterwards.
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class)
                .create().start().postCreate(null).resume();
        NavigationActivity nav = controller.get();
        nav.findViewById(R.id.head_navigation_left).performClick();
        // The popup's content view can wrap its list, so the loop descends through first children
        // until it reaches the ListView.
        View content = shadowOf(nav.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) content = ((ViewGroup) content).getChildAt(0);
        ((ListView) content).performItemClick(null, 1, 1);
        controller.visible();
        // All 4 own stations load, not slow's 2, so the filter picked earlier did not take effect.
        loaded(nav, 4);
    }

    // After a pause the resumed map goes on taking fixes, so the location button centres on the newest.
    @Test
    public void fixesGoOnAfterAPauseAndResume() {
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = controller.get();
        loaded(nav, 4);
        controller.pause().resume();
        LatLng moved = new LatLng(39.92, 116.41);
        // The new fix is written only after the resume, so the button can centre on it only if
        // fixes keep coming after a pause.
        System.setProperty(LocationClient.LOCATION_PROPERTY, moved.latitude + "," + moved.longitude);
        // Three seconds on the main looper's clock gives the location client time to deliver the
        // moved fix.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        nav.findViewById(R.id.navigation_fab_location).performClick();
        assertEquals(moved, map(nav).getMapStatus().target);
    }

    // Collapse closes the bar; back closes it before counting toward the two-press exit.
    @Test
    public void collapseAndBackCloseTheBarBeforeBackCountsTowardExit() {
        NavigationActivity nav = open(new Intent());
        BaiduMap map = loaded(nav, 4);
        View bar = nav.findViewById(R.id.navigation_bar_detail);
        map.performMarkerClick(marker(map, "2"));
        nav.findViewById(R.id.navigation_collapse).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        map.performMarkerClick(marker(map, "2"));
        // The first back only closes the bar and shows no toast; the second shows the exit toast
        // without finishing; the third finishes the screen.
        nav.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        nav.onBackPressed();
        assertEquals(nav.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(nav.isFinishing());
        nav.onBackPressed();
        assertTrue(nav.isFinishing());
    }

    // An "id" extra centres on that station and opens its marker; the location button recentres.
    @Test
    public void anIdExtraOpensThatStationAndTheLocationButtonRecentres() {
        NavigationActivity nav = open(new Intent().putExtra("id", "3"));
        // Opening the station from the extra completes later, so the test waits for station 3's
        // address in the detail bar.
        Ui.waitUntil("station 3", () -> "北京市西城区西单北大街120号".equals(text(nav, R.id.navigation_address)));
        BaiduMap map = map(nav);
        assertEquals(marker(map, "3").getPosition(), map.getMapStatus().target);
        assertEquals("西单综合充电站", text(map.getInfoWindow().getView(), R.id.pop_map_title));
        nav.findViewById(R.id.navigation_fab_location).performClick();
        // The location button returns the map to the device's fix.
        assertEquals(FIX, map.getMapStatus().target);
    }

    // The star adds, then removes the station on the server, flipping with each code 0.
    @Test
    public void starAddsThenRemovesTheFavouriteOnTheServer() {
        // This logIn sets only the app's token and caches nothing.
        String token = logIn();
        NavigationActivity nav = open(new Intent());
        BaiduMap map = loaded(nav, 4);
        map.performMarkerClick(marker(map, "1"));
        nav.findViewById(R.id.navigation_star).performClick();
        Ui.waitUntil("the blue star", () -> star(nav) == R.drawable.ic_star_blue_24dp);
        // Station 2 is already a favourite on the server, and station 1 is appended after it.
        assertEquals(Arrays.asList("2", "1"), favourites(token));
        nav.findViewById(R.id.navigation_star).performClick();
        Ui.waitUntil("the empty star", () -> star(nav) == R.drawable.ic_star_border_24dp);
        assertEquals(Arrays.asList("2"), favourites(token));
    }

    // A refusal (the station was added elsewhere meanwhile) leaves the star as it was.
    @Test
    public void starStaysWhenTheServerRefuses() {
        String token = logIn();
        NavigationActivity nav = open(new Intent());
        BaiduMap map = loaded(nav, 4);
        map.performMarkerClick(marker(map, "1"));
        // Station 1 is added straight through the API before the click, so the server refuses the
        // screen's own add request.
        Requests.get().api().AddFavorite(token, "1", "1").toBlocking().first();
        nav.findViewById(R.id.navigation_star).performClick();
        // A refusal changes nothing on screen, so the test waits on the HTTP log for a 200
        // response whose body holds the server's already-favourited message.
        Ui.waitUntil("the refusal", () -> ShadowLog.getLogsForTag("HttpLogging").stream()
                .anyMatch(log -> log.msg.startsWith("<-- 200") && log.msg.contains("已收藏该站点")));
        // Runs the pending main-thread work so any handling of that response has finished before
        // the star is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_star_border_24dp, star(nav));
    }

    // Without a token the star only asks to log in.
    @Test
    public void starWithoutATokenAsksToLogIn() {
        NavigationActivity nav = open(new Intent());
        BaiduMap map = loaded(nav, 4);
        map.performMarkerClick(marker(map, "1"));
        nav.findViewById(R.id.navigation_star).performClick();
        // Without a token, the star only asks the user to log in and stays empty.
        assertEquals(nav.getString(R.string.app_message_login), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_star_border_24dp, star(nav));
    }

    // Navigate opens geo:lat,lng of the station in WGS-84; with no app for it, a toast says so.
    @Test
    public void navigateOpensTheStationInWgs84() {
        NavigationActivity nav = open(new Intent());
        BaiduMap map = loaded(nav, 4);
        map.performMarkerClick(marker(map, "1"));
        nav.findViewById(R.id.navigation_button).performClick();
        Intent intent = shadowOf(nav).getNextStartedActivity();
        // The station's BD-09 coordinate, given longitude first, is converted to WGS-84; the
        // expected geo URI puts latitude (wgs[1]) before longitude (wgs[0]).
        double[] wgs = CoordinateTransformUtil.bd09towgs84(116.4105, 39.9087);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo:" + wgs[1] + "," + wgs[0], intent.getDataString());
        // With checkActivities(true), starting an intent that no activity resolves fails, so the
        // second click takes the screen's no-map path and shows its toast.
        shadowOf(nav.getApplication()).checkActivities(true);
        nav.findViewById(R.id.navigation_button).performClick();
        assertEquals(nav.getString(R.string.navigation_message_noMap), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unlike MyActivityTest.logIn, this sets only the app's token and caches neither the user nor
     * the token.
     */
    static String logIn() {
        String token = Requests.get().api().Login("13800000000", "123456").toBlocking().first()
                .getData().getToken().getToken();
        ((App) RuntimeEnvironment.getApplication()).setToken(token);
        return token;
    }

    private static NavigationActivity open(Intent intent) {
        // Setting the class makes any intent passed in, including a bare new Intent(), target
        // NavigationActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    static BaiduMap map(NavigationActivity nav) {
        return ((MapView) nav.findViewById(R.id.navigation_mapView)).getMap();
    }

    /** The map once it holds this many own stations and the 3 others. */
    static BaiduMap loaded(NavigationActivity nav, int own) {
        BaiduMap map = map(nav);
        // Both counts must match: own stations equal own and all markers equal own + 3, so for own
        // = 2 the map must hold exactly 5 markers.
        Ui.waitUntil(own + " own stations", () -> ownStations(map).size() == own && map.getMarkers().size() == own + 3);
        return map;
    }

    private static List<String> ownStations(BaiduMap map) {
        List<String> ids = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Own stations carry type 0, and their ids are read from the "id_station" extra.
            if (marker.getExtraInfo().getInt("type") == 0) ids.add(marker.getExtraInfo().getString("id_station"));
        }
        return ids;
    }

    static Marker marker(BaiduMap map, String station) {
        for (Marker marker : map.getMarkers()) {
            if (station.equals(marker.getExtraInfo().getString("id_station"))) return marker;
        }
        // A missing station fails the test with its id rather than returning null.
        throw new AssertionError("no marker for station " + station);
    }

    /** Picks an item of the filter menu (all, slow, fast) as a tap on its list row. */
    private static void filter(NavigationActivity nav, int item) {
        nav.findViewById(R.id.head_navigation_left).performClick();
        // Runs the main looper so the popup is showing before its content view is looked up.
        shadowOf(getMainLooper()).idle();
        View content = shadowOf(nav.getApplication()).getLatestPopupWindow().getContentView();
        while (!(content instanceof ListView)) content = ((ViewGroup) content).getChildAt(0);
        ListView list = (ListView) content;
        // The row's view, position and item id are passed as a real tap would pass them: 0 is all,
        // 1 slow, 2 fast.
        list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item));
    }

    private static List<String> favourites(String token) {
        List<String> ids = new ArrayList<>();
        for (DeviceFavoriteBean.DataBean.FavoriteListBean favourite : Requests.get().api()
                .GetDeviceFavorite(token).toBlocking().first().getData().getFavoriteList()) {
            ids.add(favourite.getId());
        }
        return ids;
    }

    private static int star(NavigationActivity nav) {
        // The star is identified by the resource id its current drawable was created from, which
        // is compared with the border and blue star resources.
        return shadowOf(((ImageView) nav.findViewById(R.id.navigation_star)).getDrawable()).getCreatedFromResId();
    }

    private static String text(NavigationActivity nav, int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }

    /**
     * The same lookup for views outside the activity's own layout, such as the map's info window.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
