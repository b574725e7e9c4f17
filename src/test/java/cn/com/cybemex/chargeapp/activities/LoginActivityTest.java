/*
 * Drives LoginActivity against a restarted backend by typing into its phone and password fields
 * and clicking its button or links. The checks cover the button's enabled state, the token the app
 * holds, the ACache entries "token", "login_record" and "user", the toast shown on a refusal, and
 * the screens started from the header and forget links. setUp restarts the backend before it
 * builds the activity, so every login the screen sends goes to the restarted backend. Each test
 * fills both fields through the type helper before it clicks.
 */
package cn.com.cybemex.chargeapp.activities;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.utils.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        // The backend is restarted before the activity is built, so any request the screen makes
        // during setup or a test reaches the restarted one.
        Backend.restart();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets the phone first and the password second; the tests read the button state or click only
     * after both have been set.
     */
    private void type(String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
    }

    // A valid phone and password enable the button; the stand-in accepts them, the user and
    // token are cached with the remember-me record, the app holds the token and the screen closes.
    @Test
    public void loginAgainstTheServerCachesTheUserAndCloses() {
        Button button = (Button) activity.findViewById(R.id.login_button);
        // With a valid phone, a two-character password leaves the button disabled, and the
        // six-character one on the next step enables it, so the enabled state follows what is
        // typed.
        type("13800000000", "12");
        assertFalse(button.isEnabled());
        type("13800000000", "123456");
        assertTrue(button.isEnabled());
        button.performClick();
        // The login completes after the click rather than during it, so the test waits for the
        // activity to finish before it reads the token and the cache.
        Ui.waitUntil("login", activity::isFinishing);

        String token = ((App) activity.getApplication()).getToken();
        assertNotNull(token);
        ACache cache = ACache.get(activity);
        // The cached token must be the same string the app holds, not just any token.
        assertEquals(token, cache.getAsString("token"));
        assertEquals("true", cache.getAsString("login_record"));
        assertNotNull(cache.getAsObject("user"));
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndCachesNothing() {
        // The same phone with a different password; the refusal text shown in the toast is the
        // server's own message.
        type("13800000000", "654321");
        activity.findViewById(R.id.login_button).performClick();
        Ui.waitUntil("refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refusal leaves no token in the app or in the cache.
        assertNull(((App) activity.getApplication()).getToken());
        assertNull(ACache.get(activity).getAsString("token"));
    }

    // Without remember-me the login still caches the token, but drops an earlier login record.
    @Test
    public void loginWithoutRememberMeRemovesTheLoginRecord() {
        ACache cache = ACache.get(activity);
        // Seeds an earlier remember-me record so that its removal by this login can be observed.
        cache.put("login_record", "true");
        ((CheckBox) activity.findViewById(R.id.login_checkBox)).setChecked(false);
        type("13800000000", "123456");
        activity.findViewById(R.id.login_button).performClick();
        Ui.waitUntil("login", activity::isFinishing);
        assertNull(cache.getAsString("login_record"));
        assertEquals(((App) activity.getApplication()).getToken(), cache.getAsString("token"));
    }

    @Test
    public void headerRightOpensRegisterAndForgetOpensForget() {
        activity.findViewById(R.id.head_right).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the start caused by the forget click.
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.login_forget).performClick();
        assertEquals(ForgetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
