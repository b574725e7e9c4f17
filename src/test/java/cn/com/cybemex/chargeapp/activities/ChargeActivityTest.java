package cn.com.cybemex.chargeapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.com.cybemex.chargeapp.App;
import cn.com.cybemex.chargeapp.Backend;
import cn.com.cybemex.chargeapp.R;
import cn.com.cybemex.chargeapp.Ui;
import cn.com.cybemex.chargeapp.bean.ChargeSyncBean;
import cn.com.cybemex.chargeapp.bean.UserBean;
import cn.com.cybemex.chargeapp.request.Requests;
import cn.com.cybemex.chargeapp.utils.ACache;
import cn.com.cybemex.chargeapp.utils.Constants;
import cn.com.cybemex.chargeapp.utils.Tools;
import chargebackend.ChargeBackend;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charge tab's pages, scanning, settings and status against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    // One view of each page: scan, waiting, settings, status.
    private static final int SCAN = R.id.charge_scan, WAIT = R.id.charge_wait_scan,
            SETTINGS = R.id.charge_scan_login_charging, STATUS = R.id.charge_button;

    private ChargeBackend backend;
    private String token;
    private final List<ActivityController<ChargeActivity>> tabs = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Backend.restart();
    }

    @After
    public void tearDown() {
        for (ActivityController<ChargeActivity> tab : tabs) tab.pause().stop().destroy();
    }

    /** What LoginActivity leaves: the app's token and the cached token and user. */
    private void logIn() {
        UserBean user = Requests.get().api().Login("13800000000", "123456").toBlocking().first();
        token = user.getData().getToken().getToken();
        App app = (App) RuntimeEnvironment.getApplication();
        app.setToken(token);
        ACache.get(app).put("token", token);
        ACache.get(app).put("user", user);
    }

    /** The scan's command for a charger, as ScanActivity sends it. */
    private void scanned(String sn) throws Exception {
        Tools.socketQuery(Constants.Socket.SCAN_CODE_LOGIN, token, sn, "{\"qr_code\":\"" + sn + "\"}");
    }

    private ActivityController<ChargeActivity> chargeTab() {
        ActivityController<ChargeActivity> tab = Robolectric.buildActivity(ChargeActivity.class).setup();
        tabs.add(tab);
        return tab;
    }

    private static boolean shows(Activity activity, int id) {
        return activity.findViewById(id) != null;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static void pickMode(Activity activity, int item) {
        activity.findViewById(R.id.charge_settings_mode).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, item, item);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    private static ZBarScannerView camera(Activity scan) {
        return (ZBarScannerView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The synChargeStatus requests sent so far, as HttpLogging logs them. */
    private static int polls() {
        return (int) ShadowLog.getLogsForTag("HttpLogging").stream()
                .filter(log -> log.msg.startsWith("-->") && log.msg.endsWith("synChargeStatus")).count();
    }

    /** The synChargeStatus answers received so far. */
    private static int answers() {
        return (int) ShadowLog.getLogsForTag("HttpLogging").stream()
                .filter(log -> log.msg.startsWith("<-- 200") && log.msg.contains("synChargeStatus")).count();
    }

    /** Runs the main looper, where the poll resubscribes, for the given time. */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        Ui.waitUntil(millis + " ms", () -> System.currentTimeMillis() >= end);
    }

    // As a user goes: the waiting page's scan entry, a scanned charger, its settings page,
    // a charge by money, its status, the end after confirming, and exit back to the waiting page.
    @Test
    public void aChargeFromScanToExit() {
        logIn();
        ActivityController<ChargeActivity> tab = chargeTab();
        ChargeActivity charge = tab.get();
        assertTrue(shows(charge, WAIT));
        charge.findViewById(WAIT).performClick();
        Intent scan = shadowOf(charge).getNextStartedActivity();
        tab.pause();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        assertTrue(camera(scanner).deliver("CB0101"));
        assertTrue(scanner.isFinishing());
        Ui.waitUntil("the scan's reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("扫码成功", ShadowToast.getTextOfLatestToast());

        tab.resume();
        Ui.waitUntil("the settings page", () -> text(charge, R.id.charge_scan_login_price).equals("电价： 1.50元/度"));
        assertEquals("电站： 长安街快充站", text(charge, R.id.charge_scan_login_title));
        assertEquals("功率： 60 KW", text(charge, R.id.charge_scan_login_power));
        assertEquals("100.00元", text(charge, R.id.charge_scan_login_money));
        pickMode(charge, 1);
        ((EditText) charge.findViewById(R.id.charge_settings_title_edit)).setText("20");
        assertEquals("13度", text(charge, R.id.charge_settings_message));
        charge.findViewById(SETTINGS).performClick();

        Ui.waitUntil("the status page", () -> text(charge, R.id.charge_content_device_number).equals("设备编号：CB0101"));
        assertEquals("正在充电…", text(charge, R.id.charge_content_isCharge));
        assertEquals("充电方式：按金额", text(charge, R.id.charge_content_message_mode));
        assertEquals("设定参数：20元", text(charge, R.id.charge_content_message_parameter));
        assertEquals("设备地址：北京市东城区东长安街10号", text(charge, R.id.charge_content_device_address));
        assertEquals("当前电流：120A", text(charge, R.id.charge_content_message_currents));
        assertEquals("充电时长：0分钟", text(charge, R.id.charge_content_message_time));
        charge.findViewById(STATUS).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Ui.waitUntil("the end", () -> text(charge, STATUS).equals("退出"));
        assertEquals("结束充电", text(charge, R.id.charge_content_isCharge));
        assertNotEquals("账户余额：100.00元", text(charge, R.id.charge_content_message_balance));
        charge.findViewById(STATUS).performClick();
        Ui.waitUntil("the waiting page after exit", () -> shows(charge, WAIT));
    }

    // Status 21-33 picks the settings page, 41-53 the status page, the rest the waiting page.
    @Test
    public void theChargeStatusPicksThePageAtTheRangeEdges() throws Exception {
        logIn();
        scanned("CB0101");
        int[] statuses = {20, 21, 33, 34, 40, 41, 53, 54};
        int[] pages = {WAIT, SETTINGS, SETTINGS, WAIT, WAIT, STATUS, STATUS, WAIT};
        for (int i = 0; i < statuses.length; i++) {
            backend.report("CB0101", statuses[i]);
            ChargeActivity charge = chargeTab().get();
            int page = pages[i];
            Ui.waitUntil("the page of " + statuses[i], () -> charge.dataBean != null && shows(charge, page));
            for (int other : new int[]{SCAN, WAIT, SETTINGS, STATUS}) {
                assertEquals(statuses[i] + " " + other, other == page, shows(charge, other));
            }
        }
    }

    // A failed request puts the scan page back; the poll goes on, and an answer with a code
    // other than 0 (the restarted server knows no token) brings the waiting page.
    @Test
    public void aFailedPollShowsTheScanPageUntilTheServerAnswers() {
        logIn();
        ChargeActivity charge = chargeTab().get();
        backend.stop();
        Ui.waitUntil("the scan page", () -> shows(charge, SCAN));
        Backend.restart();
        Ui.waitUntil("the waiting page", () -> shows(charge, WAIT));
    }

    // After three resumes one poll runs, so requests come at least the code's 3 s apart,
    // and from 3 s after a pause (a request then in flight aside) none follows.
    @Test
    public void onePollRunsWhileTheTabIsResumedAndNoneAfterAPause() {
        logIn();
        ActivityController<ChargeActivity> tab = chargeTab();
        for (int i = 0; i < 3; i++) tab.pause().resume();
        ShadowLog.clear();
        List<Long> times = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            int count = n;
            Ui.waitUntil("poll " + n, () -> {
                while (times.size() < polls()) times.add(System.currentTimeMillis());
                return times.size() >= count;
            });
        }
        assertTrue(times.toString(), times.get(1) - times.get(0) >= 2500 && times.get(2) - times.get(1) >= 2500);
        tab.pause();
        idleFor(3000);
        int before = polls();
        idleFor(3000);
        assertEquals(before, polls());
    }

    // The poll runs on its own threads and hands its answers to the main thread: while the
    // main looper waits, the next poll is sent and answered, and its answer is kept only once the
    // looper runs.
    @Test
    public void thePollRunsOffTheMainThreadAndHandsItsAnswersToIt() throws Exception {
        logIn();
        scanned("CB0101");
        ChargeActivity charge = chargeTab().get();
        Ui.waitUntil("the first answer", () -> charge.dataBean != null);
        idleFor(300);
        ChargeSyncBean.DataBean first = charge.dataBean;
        for (int i = 0; i < 300 && answers() < 2; i++) Thread.sleep(20);
        Thread.sleep(300);
        assertEquals(2, answers());
        assertSame(first, charge.dataBean);
        Ui.waitUntil("the second answer", () -> charge.dataBean != first);
    }

    // Without a token: the scan page, whose entry asks to log in and opens LoginActivity.
    @Test
    public void withoutATokenTheScanEntryLeadsToLogin() {
        ChargeActivity charge = chargeTab().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(charge, SCAN));
        charge.findViewById(SCAN).performClick();
        Intent scan = shadowOf(charge).getNextStartedActivity();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scanner.isFinishing());
    }

    // A code the server does not know shows the server's message.
    @Test
    public void anUnknownChargerShowsTheServersMessage() {
        logIn();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
        camera(scanner).deliver("CB9999");
        Ui.waitUntil("the scan's reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("设备不存在: CB9999", ShadowToast.getTextOfLatestToast());
    }

    // Start checks the mode, then an empty, too small or too large amount; the degree preview;
    // recharge opens the wallet; exit ends the session, so the waiting page follows.
    @Test
    public void theSettingsPageChecksTheEntryAndExitEndsTheSession() throws Exception {
        logIn();
        scanned("CB0101");
        ChargeActivity charge = chargeTab().get();
        Ui.waitUntil("the price", () -> text(charge, R.id.charge_scan_login_price).equals("电价： 1.50元/度"));
        charge.findViewById(SETTINGS).performClick();
        assertEquals("请选择充电方式", ShadowToast.getTextOfLatestToast());
        pickMode(charge, 1);
        EditText entry = (EditText) charge.findViewById(R.id.charge_settings_title_edit);
        String[][] refused = {{"", "请输入数值"}, {"20.5", "请输入正确的数值"}, {"4", "不能小于5"}, {"101", "余额不足，请先充值"}};
        for (String[] amount : refused) {
            entry.setText(amount[0]);
            charge.findViewById(SETTINGS).performClick();
            assertEquals(amount[1], String.valueOf(entry.getError()));
        }
        pickMode(charge, 2);
        assertEquals("充电电量", text(charge, R.id.charge_settings_title_text));
        entry.setText("10");
        assertEquals("15.00元", text(charge, R.id.charge_settings_message));
        charge.findViewById(R.id.charge_scan_login_recharge).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        charge.findViewById(R.id.charge_scan_login_exit).performClick();
        Ui.waitUntil("the waiting page", () -> shows(charge, WAIT));
    }

    // On the faulty charger (43) the error dialog asks once; its retry sends DEVICE_CHARGE_START
    // again with the last mode and param, and the next poll asks again; quit sends RESET_DEVICE,
    // the waiting page follows and no dialog stays.
    @Test
    public void aFaultyChargerOffersRetryAndQuit() throws Exception {
        logIn();
        scanned("CB0203");
        Tools.socketQuery(Constants.Socket.DEVICE_CHARGE_START, token, "CB0203", "{\"mode\":2,\"param\":10}");
        ChargeActivity charge = chargeTab().get();
        Ui.waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("充电枪连接异常，请检查充电枪",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("设定参数：10度", text(charge, R.id.charge_content_message_parameter));
        idleFor(2000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowLog.clear();
        answer(DialogInterface.BUTTON_POSITIVE);
        Ui.waitUntil("the retry's reply", () -> ShadowLog.getLogsForTag("ChargeStatusFragment").stream()
                .anyMatch(log -> log.msg.contains("设备故障")));
        ChargeSyncBean.DataBean before = charge.dataBean;
        Ui.waitUntil("the next poll", () -> charge.dataBean != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", charge.dataBean.getRecord().getType());
        assertEquals("10", charge.dataBean.getRecord().getQuantity());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        answer(DialogInterface.BUTTON_NEGATIVE);
        Ui.waitUntil("the waiting page", () -> shows(charge, WAIT));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }
}
