/*
 * Robolectric tests of the registration screen against a restarted backend, where texted codes are
 * captured. The setUp order matters: the backend is restarted and Sms.listen() is called before
 * any code is requested, so Sms.code(phone) can later read back the code the get-code click sent.
 * Each test types into fields with type(), clicks, and reads the outcome as a toast through
 * latestToast().
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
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
import cn.com.cybemex.chargeapp.request.Requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Built fresh in each setUp from the intent that MyActivity starts, so it carries whatever
     * that screen puts on the intent.
     */
    private RegisterActivity activity;

    @Before
    public void setUp() {
        Backend.restart();
        Sms.listen();
        // RegisterActivity is opened from the intent started by MyActivity's register click, not
        // built directly, so every test also relies on that click leading here.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.my_register).performClick();
        Intent intent = shadowOf(my).getNextStartedActivity();
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for a toast, returns its text and resets ShadowToast, so a later call waits for a new
     * toast instead of returning the same one again.
     */
    private String latestToast() {
        Ui.waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    // The code texted to the phone registers it (a wrong one is refused) and the new account logs in.
    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        Button getCode = (Button) activity.findViewById(R.id.register_getCode);
        type(R.id.register_phone, "13900000001");
        getCode.performClick();
        assertEquals("验证码已发送", latestToast());
        String code = Sms.code("13900000001");
        // One second of main-looper time is one countdown tick, so the button then reads "59 秒"
        // and stays disabled until the countdown ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59 秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // A code that surely differs from the texted one: 111111 if the texted code is 000000,
        // otherwise 000000.
        type(R.id.register_code, code.equals("000000") ? "111111" : "000000");
        type(R.id.register_password, "abc123");
        type(R.id.register_confirm, "abc123");
        ((CheckBox) activity.findViewById(R.id.register_checkBox)).setChecked(true);
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("验证码错误", latestToast());
        // A refused code keeps the screen open, with the other fields still filled, so only the
        // code needs retyping.
        assertFalse(activity.isFinishing());

        type(R.id.register_code, code);
        activity.findViewById(R.id.register_button).performClick();
        // Registration completes asynchronously; the screen finishing marks that the server
        // accepted it.
        Ui.waitUntil("registration", activity::isFinishing);
        // A login with the new phone and password answering code 0 shows the account exists on the
        // server, not only that the screen closed.
        assertEquals(0, Requests.get().api().Login("13900000001", "abc123").toBlocking().first().getCode());
    }

    /**
     * Every field is filled but the agreement box is left unticked, so the register click is
     * refused; the protocol link then opens ProtocolActivity, whose title, text and back button
     * are checked.
     */
    @Test
    public void agreementMustBeTickedAndItsTextOpensTheProtocol() {
        type(R.id.register_phone, "13900000001");
        type(R.id.register_code, "123456");
        type(R.id.register_password, "abc123");
        type(R.id.register_confirm, "abc123");
        activity.findViewById(R.id.register_button).performClick();
        assertEquals("请先阅读并同意用户协议", latestToast());

        activity.findViewById(R.id.register_protocol).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.head_title)).getText().toString());
        assertEquals(protocol.getString(R.string.protocol_content),
                ((TextView) protocol.findViewById(R.id.protocol_text)).getText().toString());
        protocol.findViewById(R.id.head_left).performClick();
        assertTrue(protocol.isFinishing());
    }

    // A refused code stops the countdown at once and gives the button back.
    @Test
    public void codeForARegisteredPhoneIsRefusedAndTheButtonComesBack() {
        Button getCode = (Button) activity.findViewById(R.id.register_getCode);
        // 13800000000 is a phone the backend already knows; the wallet tests log in with it.
        type(R.id.register_phone, "13800000000");
        getCode.performClick();
        assertEquals("该手机号已注册", latestToast());
        // The button is checked right after the refusal toast, with no looper time advanced, so
        // the countdown never shows.
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }
}
