/*
 * Robolectric test of DownTime, which writes the seconds left to a TextView at each interval and,
 * at the end, writes a reset text and runs its callback. Time is driven by the main looper's
 * clock, so the test controls each tick.
 */
package cn.com.cybemex.chargeapp.utils;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownTimeTest {

    // The seconds left show on the view each second; at the end it reads "60秒" and the callback runs.
    @Test
    public void showsTheSecondsLeftThenTheResetText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] ended = new boolean[1];
        DownTime downTime = new DownTime(3000, 1000, view);
        downTime.setCallback(() -> ended[0] = true);
        downTime.start();
        // idle() runs the first tick at once: 3000 ms shows as "03 秒", in two digits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03 秒", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02 秒", view.getText().toString());
        assertFalse(ended[0]);
        // Three more seconds pass the end, which shows "60秒" with no space and runs the callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("60秒", view.getText().toString());
        assertTrue(ended[0]);
    }
}
