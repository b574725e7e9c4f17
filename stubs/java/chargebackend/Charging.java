/*
 * Stand-in for the chargers behind the command socket (part of the charge backend stand-in): the
 * session each user holds on a device, driven by the socket commands 112 (scan: open), 118 (start),
 * 120 (end) and 114 (close), and read by synChargeStatus. While charging, energy grows with the
 * device power and the time passed, and money with the station price; the balance is charged at
 * the end, which also writes a charge record.
 */
package chargebackend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static chargebackend.HttpApi.no;
import static chargebackend.HttpApi.ok;
import static chargebackend.Store.obj;
import static chargebackend.Store.str;

final class Charging {

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    static final int OPENED = 21, CHARGING = 42, FAULT = 43, FINISHED = 52;

    /** One user's session on one device. Mode: 0 auto (until the balance runs out), 1 money, 2 degrees. */
    static final class Session {
        final JsonObject user, device, station;
        final String sn;
        int status = OPENED, mode, param;
        long start, end;
        double quantity, money;
        String error = "";

        Session(JsonObject user, String sn, JsonObject device, JsonObject station) {
            this.user = user;
            this.sn = sn;
            this.device = device;
            this.station = station;
        }

        double power() {
            return Double.parseDouble(Store.power(device, station));
        }

        double price() {
            return station.get("price").getAsInt() / 100.0;
        }
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<>(); // user id -> session

    Charging(Store store) {
        this.store = store;
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device's status for the station's device list: its session's status, "0" when idle. */
    String deviceStatus(String sn) {
        Session s = sessionOn(sn);
        if (s == null) return "0";
        update(s, System.currentTimeMillis());
        return String.valueOf(s.status);
    }

    private Session sessionOn(String sn) {
        for (Session s : sessions.values()) if (s.sn.equals(sn)) return s;
        return null;
    }

    /** Brings a running charge up to now, ending it when its amount, degrees or the balance is reached. */
    private void update(Session s, long now) {
        if (s.status != CHARGING) return;
        double ratePerMs = s.power() * s.price() / 3_600_000.0;  // money per millisecond
        double cap = s.user.get("money").getAsDouble();
        if (s.mode == 1) cap = Math.min(cap, s.param);
        if (s.mode == 2) cap = Math.min(cap, s.param * s.price());
        double money = ratePerMs * (now - s.start);
        if (money >= cap) {
            finish(s, s.start + (long) (cap / ratePerMs));
        } else {
            s.money = money;
            s.quantity = money / s.price();
        }
    }

    /** Ends a charge at the given time: deducts the money from the balance and records it. */
    private void finish(Session s, long end) {
        s.end = end;
        s.quantity = s.power() * (end - s.start) / 3_600_000.0;
        s.money = Math.min(s.quantity * s.price(), s.user.get("money").getAsDouble());
        s.money = Math.round(s.money * 100) / 100.0;
        s.status = FINISHED;
        s.user.addProperty("money", Math.round((s.user.get("money").getAsDouble() - s.money) * 100) / 100.0);
        s.user.getAsJsonArray("records").add(obj("created", new SimpleDateFormat(DATE_FORMAT).format(new Date(s.start)),
                "address", str(s.station, "address"), "type", String.valueOf(s.mode), "duration", String.valueOf((end - s.start) / 60_000),
                "deducted_quantity", Store.money(s.quantity), "deducted_money", Store.money(s.money)));
    }

    /** A charger's own report: its session takes this status (for tests and runs). */
    void report(String sn, int status) {
        synchronized (store) {
            Session s = sessionOn(sn);
            if (s != null) s.status = status;
        }
    }

    /** synChargeStatus: the caller's session as ChargeSyncBean's data. */
    JsonObject sync(JsonObject user) {
        Session s = sessions.get(str(user, "id"));
        if (s == null) return no("当前没有充电会话");
        long now = System.currentTimeMillis();
        update(s, now);
        long until = s.status == CHARGING ? now : s.status == FINISHED ? s.end : s.start;
        double volts = Store.fast(s.device, s.station) ? 500 : 220;  // DC fast charge, AC slow
        JsonObject record = obj("charge_status", String.valueOf(s.status), "sn", s.sn, "address", str(s.station, "address"),
                "amp", s.status == CHARGING ? String.valueOf(Math.round(s.power() * 1000 / volts)) : "0",
                "duration", String.valueOf(s.start == 0 ? 0 : (until - s.start) / 60_000), "type", String.valueOf(s.mode),
                "money", String.valueOf(s.mode == 1 ? s.param : 0), "quantity", String.valueOf(s.mode == 2 ? s.param : 0),
                "deducted_quantity", Store.money(s.quantity), "deducted_money", Store.money(s.money), "error", s.error);
        return ok("", obj("record", record, "user", obj("money", Store.money(user.get("money").getAsDouble()))));
    }

    /** One socket command (a SocketBean's JSON), answered as a CodeBean. */
    JsonObject command(String text) {
        JsonObject c = Store.parse(text);
        if (c == null || !c.has("type") || !c.has("time")) return no("指令格式错误");
        synchronized (store) {
            JsonObject user = store.user(str(c, "token"));
            if (user == null) return no(HttpApi.BAD_TOKEN);
            String sn = str(c, "sn");
            JsonObject device = store.devices.get(sn);
            if (device == null) return no("设备不存在: " + sn);
            if (!md5(sn + str(c, "time")).equals(str(c, "sign"))) return no("签名错误");
            JsonObject data = Store.parse(str(c, "data"));
            if (data == null) data = new JsonObject();
            String id = str(user, "id");
            Session mine = sessions.get(id);
            long now = System.currentTimeMillis();
            if (mine != null) update(mine, now);
            switch (Store.number(str(c, "type"))) {
                case 112: {
                    if (data.has("qr_code") && !str(data, "qr_code").equals(sn)) return no("二维码与设备不符");
                    Session other = sessionOn(sn);
                    if (other != null && other != mine) return no("该设备正在被使用");
                    if (mine != null && mine.status == CHARGING) return no("您有正在进行的充电，请先结束");
                    sessions.put(id, new Session(user, sn, device, store.deviceStation.get(sn)));
                    return ok("扫码成功，设备已连接", null);
                }
                case 118: {
                    if (mine == null || !mine.sn.equals(sn)) return no("请先扫码连接该设备");
                    if (mine.status == CHARGING) return no("设备正在充电");
                    if (mine.status == FINISHED) return no("本次充电已结束，请重新扫码");
                    int mode = Store.number(str(data, "mode")), param = Store.number(str(data, "param"));
                    if (mode < 0 || mode > 2 || param < 0 || mode > 0 && param == 0) return no("充电参数错误");
                    double balance = user.get("money").getAsDouble();
                    if (balance <= 0 || mode == 1 && param > balance) return no("余额不足，请先充值");
                    mine.mode = mode;
                    mine.param = mode == 0 ? 0 : param;
                    if (device.has("fault")) {
                        mine.status = FAULT;
                        mine.error = str(device, "fault");
                        return no("设备故障: " + mine.error);
                    }
                    mine.status = CHARGING;
                    mine.error = "";
                    mine.start = now;
                    mine.quantity = mine.money = 0;
                    return ok("开始充电", null);
                }
                case 120: {
                    if (mine == null || !mine.sn.equals(sn)) return no("没有该设备的充电会话");
                    if (mine.status != CHARGING) return no("设备当前未在充电");
                    finish(mine, now);
                    return ok("充电结束，本次充电" + Store.money(mine.quantity) + "度，扣费" + Store.money(mine.money) + "元", null);
                }
                case 114: {
                    if (mine == null || !mine.sn.equals(sn)) return no("没有该设备的充电会话");
                    if (mine.status == CHARGING) finish(mine, now);
                    sessions.remove(id);
                    return ok("已退出，设备已复位", null);
                }
                default:
                    return no("未知指令: " + str(c, "type"));
            }
        }
    }
}
