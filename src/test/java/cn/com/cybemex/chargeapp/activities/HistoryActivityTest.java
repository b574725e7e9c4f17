package cn.com.cybemex.chargeapp.activities;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import chargebackend.ChargeBackend;
import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private ChargeBackend backend;
    private HistoryActivity history;
    private RecyclerView list;

    @Before
    public void setUp() {
        backend = Backend.restart();
        App app = (App) RuntimeEnvironment.getApplication();
        UserBean user = Requests.get().api().Login("13800000000", "123456").toBlocking().first();
        app.setToken(user.getData().getToken().getToken());
        ACache.get(app).put("user", user);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.my_history).performClick();
        history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        list = (RecyclerView) history.findViewById(R.id.history_recyclerView);
        Ui.waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
    }

    /** A finger drawn over the list from y to y + dy, held still before it is lifted (no fling). */
    private void drag(int y, int dy) {
        View window = history.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, y, 0));
        for (int step = 1; step <= 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 160, y + dy * step / 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 160, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list up (1) to its end or down (-1) to its top. */
    private void scrollTo(int direction) {
        for (int i = 0; i < 10 && list.canScrollVertically(direction); i++) drag(250 + 150 * direction, -300 * direction);
    }

    // My_history shows the first page; at the end of the list the next page comes from offset 10
    // and then the server's "no more"; a pull at the top reloads the first page alone.
    @Test
    public void pagesOnAtTheEndAndReloadsOnPull() {
        scrollTo(1);
        Ui.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 13);
        scrollTo(1);
        drag(400, -300);
        Ui.waitUntil("no more", () -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getAdapter().getItemCount());

        scrollTo(-1);
        drag(100, 300);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) history.findViewById(R.id.history_swipe);
        assertTrue(swipe.isRefreshing());
        // The spinner's circle (the child beside the list) reports the end of its animation when it
        // is drawn, which Robolectric does not do: end it as the renderer would.
        ReflectionHelpers.callInstanceMethod(swipe.getChildAt(1 - swipe.indexOfChild(list)), "onAnimationEnd");
        Ui.waitUntil("the reload", () -> !swipe.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    // A pull whose reload fails leaves the list on screen in step with the emptied records.
    @Test
    public void aFailedReloadKeepsTheScreenInStepWithTheRecords() {
        backend.stop();
        drag(100, 300);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) history.findViewById(R.id.history_swipe);
        ReflectionHelpers.callInstanceMethod(swipe.getChildAt(1 - swipe.indexOfChild(list)), "onAnimationEnd");
        Ui.waitUntil("the failed reload", () -> !swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    // HistoryAdapter's rows: address, money, the charge type's name, duration ("0" as 1 minute), degrees.
    @Test
    public void rowsNameTheTypeAndShowAZeroDurationAsOneMinute() {
        String[][] rows = {
                {"地址：北京市东城区东长安街10号", "金额：36.75元", "方式：自动充满", "时长：52分钟", "电量：24.50度"},
                {"地址：北京市西城区西单北大街120号", "金额：20.00元", "方式：按金额", "时长：38分钟", "电量：13.33度"},
                {"地址：北京市东城区王府井大街255号", "金额：12.00元", "方式：按电量", "时长：95分钟", "电量：10.00度"},
                {"地址：北京市东城区东长安街10号", "金额：0.30元", "方式：自动充满", "时长：1分钟", "电量：0.20度"}};
        int[] ids = {R.id.item_charge_history_address, R.id.item_charge_history_money, R.id.item_charge_history_type,
                R.id.item_charge_history_time, R.id.item_charge_history_power};
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int row = 0; row < rows.length; row++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, row);
            for (int i = 0; i < ids.length; i++) {
                assertEquals(rows[row][i], ((TextView) holder.itemView.findViewById(ids[i])).getText().toString());
            }
        }
    }

    // A failed request for more toasts "no more" and keeps the list.
    @Test
    public void failedRequestForMoreToastsNoMore() {
        backend.stop();
        scrollTo(1);
        Ui.waitUntil("no more", () -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
