/*
 * Tests the favourite-stations screen for a logged-in account against a restarted backend. It
 * covers opening the screen from MyActivity, tapping a row to reach NavigationActivity, and
 * swipe-to-remove with its confirmation dialog. Server state is changed directly through Requests'
 * blocking api calls, so the screen and the server can be made to disagree. The swipe and answer
 * helpers send touch events or dialog clicks, then advance the main looper's clock so posted work
 * finishes before the assertions run.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.request.Requests;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStationActivityTest {

    @Before
    public void setUp() {
        Backend.restart();
    }

    // My opens the account's favourites; a tap opens that station on the map.
    @Test
    public void myFavouritesListTheStationsAndATapOpensOneOnTheMap() {
        NavigationActivityTest.logIn();
        FavoriteStationActivity favourites = open();
        // The account starts with one favourite, station 2, so row 0 is that station.
        View row = list(favourites).getChildAt(0);
        assertEquals("王府井慢充站", ((TextView) row.findViewById(R.id.item_favorite_station_title)).getText().toString());
        row.performClick();
        // The intent the row started is what tells NavigationActivity which station to show. Its
        // address appears once it has loaded.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        Ui.waitUntil("station 2 on the map", () -> "北京市东城区王府井大街255号".equals(
                ((TextView) nav.findViewById(R.id.navigation_address)).getText().toString()));
    }

    // A swipe asks; no puts the row back, yes removes the station on the server and from the list.
    @Test
    public void swipeAsksThenNoKeepsTheRowAndYesRemovesIt() {
        String token = NavigationActivityTest.logIn();
        // Station 3 is added before the screen opens, so the list loads with two rows, station 2
        // first.
        Requests.get().api().AddFavorite(token, "3", "1").toBlocking().first();
        FavoriteStationActivity favourites = open();
        RecyclerView list = list(favourites);
        Ui.waitUntil("two rows", () -> list.getChildCount() == 2);

        swipe(list);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no must restore the swiped row: the item count stays at 2 and the row slides
        // back to zero offset.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);

        swipe(list);
        answer(DialogInterface.BUTTON_POSITIVE);
        Ui.waitUntil("the row removed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(favourites.getString(R.string.favorite_station_remove_ok), ShadowToast.getTextOfLatestToast());
        // Only station 3 is left on the server, so the removal reached the server and not just the
        // list.
        assertEquals("3", Requests.get().api().GetDeviceFavorite(token).toBlocking().first()
                .getData().getFavoriteList().get(0).getId());
    }

    // A removal the server refuses (made elsewhere meanwhile) shows its message and keeps the row.
    @Test
    public void aRefusedRemovalShowsTheServersMessageAndKeepsTheRow() {
        String token = NavigationActivityTest.logIn();
        FavoriteStationActivity favourites = open();
        RecyclerView list = list(favourites);
        // Removed after the screen has loaded, so the list still shows station 2 while the server
        // no longer has it.
        Requests.get().api().RemoveFavorite(token, "2", "1").toBlocking().first();
        swipe(list);
        answer(DialogInterface.BUTTON_POSITIVE);
        Ui.waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("未收藏该站点", ShadowToast.getTextOfLatestToast());
        // Gives any restore animation time to run before the row's count and offset are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
    }

    // Without a token the screen opens the login.
    @Test
    public void withoutATokenTheLoginOpens() {
        FavoriteStationActivity favourites = Robolectric.buildActivity(FavoriteStationActivity.class).setup().get();
        // The token check runs during setup, so the activity is already finishing once setup
        // returns.
        assertTrue(favourites.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    private static FavoriteStationActivity open() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.my_favorite_station).performClick();
        Intent intent = shadowOf(my).getNextStartedActivity();
        FavoriteStationActivity favourites = Robolectric.buildActivity(FavoriteStationActivity.class, intent).setup().get();
        // The list loads asynchronously, so this waits until rows are bound before any test
        // touches them.
        Ui.waitUntil("the favourites", () -> list(favourites).getChildCount() > 0);
        return favourites;
    }

    private static RecyclerView list(FavoriteStationActivity favourites) {
        return (RecyclerView) favourites.findViewById(R.id.favorite_recyclerView);
    }

    /** Drags the first row across the list, as a finger does, and lets the swipe settle. */
    private static void swipe(RecyclerView list) {
        View row = list.getChildAt(0);
        // Touches at the row's vertical centre so every event lands on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // All events share this down time, which makes them a single gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Ten moves of a tenth of the width each, 10 ms apart on the looper clock, give the drag
        // both distance and speed.
        for (int step = 1; step <= 10; step++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    10 + step * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                10 + list.getWidth(), y, 0));
        // One second of looper time lets the release animation end and the confirmation dialog
        // appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails here if the swipe brought up no dialog, instead of clicking a dialog that has
        // already closed.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
