/*
 * Tests MoreActivity's entries while a user is logged in. setUp restarts the backend, logs in
 * through MyActivityTest.logIn so the user and token are cached and the app holds the token, and
 * then builds the screen. The open helper clicks an entry and returns the intent that click
 * started. The about and suggest screens are then built from those intents, as a real start would
 * build them. The checks cover the dial intent, the suggestion form's validation and submission,
 * and both branches of the exit dialog.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
public class MoreActivityTest {

    private String token;
    private MoreActivity more;

    @Before
    public void setUp() {
        Backend.restart();
        // The returned token is kept so the exit test can check that a cancelled dialog leaves the
        // app holding exactly this token.
        token = MyActivityTest.logIn();
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /**
     * Clicking and then popping the next started intent means each call returns only the intent
     * from its own click, even when several entries are opened in a row.
     */
    private Intent open(int entry) {
        more.findViewById(entry).performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    // About shows the version name, suggest and protocol open, the phone entry dials the service number.
    @Test
    public void entriesOpenTheirScreensAndDialTheServicePhone() {
        // The about screen is built from the intent that the entry started, not from a bare
        // builder, so it is checked as the entry opens it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open(R.id.more_about)).setup().get();
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(SuggestActivity.class.getName(), open(R.id.more_suggest).getComponent().getClassName());
        assertEquals(ProtocolActivity.class.getName(), open(R.id.more_protocol).getComponent().getClassName());
        Intent dial = open(R.id.more_phone);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    // An emptied text blocks sending; a text is taken by the server and the screen closes.
    @Test
    public void suggestionNeedsATextAndClosesOnceSent() {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class, open(R.id.more_suggest)).setup().get();
        EditText text = (EditText) suggest.findViewById(R.id.suggest_edit);
        // The field is filled and then emptied, so the error and the disabled button are checked
        // for a text that was removed.
        text.setText("x");
        text.setText("");
        assertEquals("请输入内容", String.valueOf(text.getError()));
        assertFalse(suggest.findViewById(R.id.suggest_button).isEnabled());
        text.setText("希望多建一些快充桩");
        suggest.findViewById(R.id.suggest_button).performClick();
        // Sending completes after the click, so the success toast is checked only once the screen
        // has finished.
        Ui.waitUntil("the suggestion", suggest::isFinishing);
        assertEquals("提交成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    // Exit asks first; cancel keeps everything, yes clears the cache and the token and closes.
    @Test
    public void exitLogsOutOnlyWhenConfirmed() {
        App app = (App) more.getApplication();
        ACache cache = ACache.get(more);
        more.findViewById(R.id.more_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.waitUntil("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(token, app.getToken());
        assertNotNull(cache.getAsObject("user"));
        assertFalse(more.isFinishing());

        // A second exit click opens a new dialog, which getLatestDialog now returns.
        more.findViewById(R.id.more_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil("the logout", more::isFinishing);
        assertNull(app.getToken());
        assertNull(cache.getAsObject("user"));
        // Both cache entries are gone, the object "user" and the string "token", together with the
        // app's token.
        assertNull(cache.getAsString("token"));
    }
}
