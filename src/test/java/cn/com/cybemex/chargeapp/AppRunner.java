package cn.com.cybemex.chargeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.cybemex.chargeapp.activities.ChargeActivity;
import chargebackend.ChargeBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, under Robolectric (the Android host here), against the charge
 * backend stand-in, and prints what each screen shows: the splash, the charge tab, then the seed
 * account's login from the my tab and the charge tab's poll of the stand-in.
 * `mvn -q test -Dtest=AppRunner`; not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() {
        ChargeBackend backend = Backend.restart();
        System.out.println("charge backend stand-in at " + backend.baseUrl() + ", commands on port " + backend.socketPort());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(launch);
        // The splash moves on by itself after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity charge = start(shadowOf(activity).getNextStartedActivity());

        // The seed account signs in from the my tab, and the charge tab then polls the stand-in.
        charge.findViewById(R.id.nav_my).performClick();
        Activity my = start(shadowOf(charge).getNextStartedActivity());
        my.findViewById(R.id.my_login).performClick();
        Activity login = start(shadowOf(my).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        Ui.waitUntil("login", login::isFinishing);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        start(new Intent(my, ChargeActivity.class));
        Ui.waitUntil("the charge poll", () -> ShadowLog.getLogsForTag("HttpLogging").stream()
                .anyMatch(log -> log.msg.startsWith("<-- 200") && log.msg.contains("synChargeStatus")));
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("HttpLogging")) System.out.println(log.msg);
    }

    private static Activity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One line for each shown view that has an id or a text, indented by depth. */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
