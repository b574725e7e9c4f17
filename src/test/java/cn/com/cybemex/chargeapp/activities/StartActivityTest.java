/*
 * Robolectric tests of the splash screen. The manifest's launcher entry must resolve to
 * StartActivity, which starts ChargeActivity and finishes either after a delay on the main looper
 * or at once when its image is tapped. The second test checks that the tap and the delay do not
 * both start a screen.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    // The launcher opens the splash, which moves to the charge tab; without a token that shows the scan page.
    @Test
    public void launcherShowsSplashThenChargeTabWithScanPage() {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The MAIN/LAUNCHER query is limited to this package, so the first match is the app's own
        // launcher activity.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(StartActivity.class.getName(), info.activityInfo.name);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing is started during setup; the move waits for the looper's clock.
        assertNull(shadowOf(start).getNextStartedActivity());
        // Three seconds of looper time is enough for the splash delay to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, next).setup().get();
        // No token was set in this test, so the charge tab's fragment container holds
        // ScanFragment.
        assertTrue(charge.getSupportFragmentManager().findFragmentById(R.id.charge_fragmentLayout) instanceof ScanFragment);
    }

    @Test
    public void tapOnStartImageMovesAtOnce() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_image).performClick();
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Letting the delay elapse after the tap starts nothing more, so the tap and the timer
        // never both open ChargeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
