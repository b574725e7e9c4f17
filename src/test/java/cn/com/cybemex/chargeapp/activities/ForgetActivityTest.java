/*
 * Walks the password reset on ForgetActivity from start to finish. It requests a code for a phone,
 * reads that code from the backend's printed output through Sms, then submits it with a new
 * password. Sms.listen runs before the click because it clears earlier output and starts copying
 * System.out. Afterwards the api checks that the new password logs in and the old one is refused.
 */
package cn.com.cybemex.chargeapp.activities;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Sms;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.request.Api;
import cn.com.cybemex.chargeapp.request.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    // The code texted for a password reset sets the new password; the old one no longer logs in.
    @Test
    public void resetWithTheTextedCodeReplacesThePassword() {
        Backend.restart();
        Sms.listen();
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        Button getCode = (Button) activity.findViewById(R.id.forget_getCode);
        ((EditText) activity.findViewById(R.id.forget_phone)).setText("13800000000");
        getCode.performClick();
        String code = Sms.code("13800000000");
        Ui.waitUntil("the code sent", () -> ShadowToast.getLatestToast() != null);
        // Two seconds of looper time after the send: the label reads 58, consistent with a
        // one-second countdown from 60, and the button stays disabled while it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("58 秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        ((EditText) activity.findViewById(R.id.forget_code)).setText(code);
        ((EditText) activity.findViewById(R.id.forget_password)).setText("654321");
        ((EditText) activity.findViewById(R.id.forget_confirm)).setText("654321");
        activity.findViewById(R.id.forget_button).performClick();
        // Finishing marks a successful reset; the toast is read only after that.
        Ui.waitUntil("the reset", activity::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        Api api = Requests.get().api();
        // Code 0 is an accepted login, while the old password now gets a password error message.
        assertEquals(0, api.Login("13800000000", "654321").toBlocking().first().getCode());
        assertEquals("密码错误", api.Login("13800000000", "123456").toBlocking().first().getMessage());
    }
}
