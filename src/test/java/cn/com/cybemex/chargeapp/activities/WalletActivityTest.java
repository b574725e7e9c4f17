/*
 * Robolectric tests of the wallet top-up screen with its Alipay and WeChat pay paths. setUp logs
 * in with a known phone, puts the token on the App and in ACache, and caches a stale user with
 * balance 1.00, so the tests can tell the cached value from the server's. PayTask.paid and
 * StandInWXAPI.paid choose whether the pay SDK answers paid; they are static, so the @After resets
 * them. Each pay path ends in a new or resumed wallet that must toast the cached result exactly
 * once, which assertToastedOnce checks across a pause and resume.
 */
package cn.com.cybemex.chargeapp.activities;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * Cast to App so the token can be set on it directly.
     */
    private App app;

    @Before
    public void setUp() {
        Backend.restart();
        app = (App) RuntimeEnvironment.getApplication();
        UserBean user = Requests.get().api().Login("13800000000", "123456").toBlocking().first();
        // The token goes both on the App and into the cache under "token".
        app.setToken(user.getData().getToken().getToken());
        ACache.get(app).put("token", app.getToken());
        // A stale cached balance, which the wallet shows until the server's answer replaces it.
        ACache.get(app).put("user", new Gson().fromJson("{code:0,data:{user:{money:'1.00'}}}", UserBean.class));
    }

    @After
    public void unpaid() {
        // Static flags outlive a test, so they go back to unpaid after each one.
        PayTask.paid = false;
        StandInWXAPI.paid = false;
    }

    /**
     * open(null) builds the wallet with no intent, like a plain launch.
     */
    private ActivityController<WalletActivity> open(Intent intent) {
        return Robolectric.buildActivity(WalletActivity.class, intent).setup();
    }

    /**
     * Types 50, picks the pay method by its view id and clicks pay, then waits until a provider
     * activity has been started. Peeking leaves that intent in place for the caller to take.
     */
    private static void pay(WalletActivity wallet, int method) {
        ((EditText) wallet.findViewById(R.id.wallet_edit)).setText("50");
        wallet.findViewById(method).performClick();
        wallet.findViewById(R.id.wallet_button).performClick();
        Ui.waitUntil("the payment provider", () -> shadowOf(wallet).peekNextStartedActivity() != null);
    }

    /**
     * Checks the latest toast, then requires the toast count to stay the same across a pause and
     * resume, so the result is reported only once.
     */
    private static void assertToastedOnce(ActivityController<WalletActivity> wallet, String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        wallet.pause().resume();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    // My_wallet opens the wallet, whose balance the server refreshes; Alipay answers unpaid and the
    // wallet, started again by the pay thread, reports the failure once.
    @Test
    public void alipayUnpaidFromMyWalletReportsTheFailureOnce() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.my_wallet).performClick();
        WalletActivity wallet = open(shadowOf(my).getNextStartedActivity()).get();
        TextView money = (TextView) wallet.findViewById(R.id.wallet_money);
        // Waits until the server's balance 100.00 replaces the cached 1.00; the refreshed user is
        // then in the cache too.
        Ui.waitUntil("the refreshed balance", () -> money.getText().toString().equals("100.00元"));
        assertEquals("100.00", ((UserBean) ACache.get(app).getAsObject("user")).getData().getUser().getMoney());

        pay(wallet, R.id.wallet_zfb);
        Intent again = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), again.getComponent().getClassName());
        // In this unpaid case, Alipay's raw result is cached under zfb_pay_result and contains
        // resultStatus={6001}.
        assertTrue(ACache.get(app).getAsString("zfb_pay_result").contains("resultStatus={6001}"));
        // The wallet started again by the pay thread is built from that intent and must toast the
        // failure once.
        assertToastedOnce(open(again), "充值失败");
    }

    @Test
    public void alipayPaidReportsSuccess() {
        PayTask.paid = true;
        ActivityController<WalletActivity> wallet = open(null);
        pay(wallet.get(), R.id.wallet_zfb);
        // With PayTask.paid set, the wallet started again after paying toasts success once.
        assertToastedOnce(open(shadowOf(wallet.get()).getNextStartedActivity()), "充值成功");
    }

    // WeChat's answer goes to WXPayEntryActivity, which caches it and closes; the wallet's next
    // resume reports it once.
    @Test
    public void wechatUnpaidIsCachedByTheEntryActivityAndReportedOnResume() {
        ActivityController<WalletActivity> wallet = open(null);
        pay(wallet.get(), R.id.wallet_wx);
        // Before WeChat answers, the wallet toasts that WeChat pay is opening.
        assertEquals("正在打开微信支付…", ShadowToast.getTextOfLatestToast());
        Intent answer = shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The wallet is paused while the entry activity runs, as it would be behind another
        // screen; its resume then reports the cached answer.
        wallet.pause();
        // WXPayEntryActivity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        // The unpaid answer is cached as "-2" under wx_pay_result.
        assertEquals("-2", ACache.get(app).getAsString("wx_pay_result"));
        wallet.resume();
        assertToastedOnce(wallet, "充值失败");
    }

    @Test
    public void wechatPaidReportsSuccess() {
        StandInWXAPI.paid = true;
        ActivityController<WalletActivity> wallet = open(null);
        pay(wallet.get(), R.id.wallet_wx);
        wallet.pause();
        // The entry activity is built from the intent the paid flow started, so it caches the paid
        // answer before the wallet resumes.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(wallet.get()).getNextStartedActivity()).setup();
        wallet.resume();
        assertToastedOnce(wallet, "充值成功");
    }

    // The cached balance shows at once (an expired token: the server cannot replace it); an empty
    // amount and a missing method stop the top-up.
    @Test
    public void cachedBalanceShowsAndTheChecksStopTheTopUp() {
        // An expired token makes the server refresh fail, so the 1.00 cached in setUp stays on
        // screen.
        app.setToken("expired");
        WalletActivity wallet = open(null).get();
        assertEquals("1.00元", ((TextView) wallet.findViewById(R.id.wallet_money)).getText().toString());
        EditText amount = (EditText) wallet.findViewById(R.id.wallet_edit);
        wallet.findViewById(R.id.wallet_button).performClick();
        // With an empty amount the error goes on the amount field, before the pay method is
        // checked.
        assertEquals("请输入充值金额", amount.getError());
        amount.setText("50");
        wallet.findViewById(R.id.wallet_button).performClick();
        // With an amount but no pay method chosen, a toast stops the top-up instead.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }
}
