package cn.com.cybemex.chargeapp;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.com.cybemex.chargeapp.utils.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** A new App on the same files, started as the system starts it. */
    private static App start() {
        App app = new App();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }

    // The next start keeps the user logged in only when remember-me left its record.
    @Test
    public void tokenIsRestoredOnlyWhenTheLoginRecordIsCached() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("token", "t0k3n");
        assertNull(start().getToken());
        cache.put("login_record", "true");
        assertEquals("t0k3n", start().getToken());
    }
}
