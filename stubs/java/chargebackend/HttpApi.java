/*
 * Stand-in for the charge operator's HTTP API (part of the charge backend stand-in): one method per
 * endpoint of request/Api.java, answering {code, message, data} in the shapes of the app's beans;
 * code 0 on success, 1 with a message on a refusal.
 */
package chargebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static chargebackend.Store.obj;
import static chargebackend.Store.str;

final class HttpApi {

    static final int PAGE_SIZE = 10;         // charge records per page
    static final double RADIUS_KM = 50;      // own stations listed around the caller
    static final String BAD_TOKEN = "登录已失效，请重新登录";

    final String baseUrl;
    private final Store store;
    private final Charging charging;
    private final Random random = new Random();
    private int avatarVersion;

    HttpApi(Store store, Charging charging, String baseUrl) {
        this.store = store;
        this.charging = charging;
        this.baseUrl = baseUrl;
    }

    static JsonObject ok(String message, JsonElement data) {
        return obj("code", 0, "message", message, "data", data);
    }

    static JsonObject no(String message) {
        return obj("code", 1, "message", message);
    }

    /** Answers one request; null for an unknown path. */
    JsonObject call(String path, String token, Map<String, String> f, Map<String, Store.Part> files) {
        synchronized (store) {
            JsonObject user = store.user(token);
            switch (path) {
                case "api/user/getCaptcha": return captcha(f.get("phone"), f.get("type"));
                case "api/user/register": return account(f, "1");
                case "api/user/password": return account(f, "2");
                case "api/user/login": return login(f.get("phone"), f.get("password"));
                case "api/apply/saveApply": return saveApply(f);
                case "api/device/getDeviceInfo": return deviceInfo(f.get("sn"));
                case "api/device/getStationList": return stationList(user, f);
                case "api/device/getOtherStationList": return otherStations(f);
                case "api/device/getStationDeviceList": return stationDevices(f.get("id"));
            }
            if (!path.matches("api/(user/(synUserInfo|updateUser|updateAvatar|getDeviceFavorite|addFavorite|removeFavorite)"
                    + "|feedback/saveFeedback|charge/(getChargeRecordList|synChargeStatus)|recharge/createRecharge)")) return null;
            if (user == null) return no(BAD_TOKEN);
            switch (path) {
                case "api/user/synUserInfo": return ok("", userData(user, token));
                case "api/user/updateUser": return updateUser(user, f);
                case "api/user/updateAvatar": return updateAvatar(user, files.get("avatar"));
                case "api/feedback/saveFeedback": return saveFeedback(user, f.get("content"));
                case "api/charge/getChargeRecordList": return records(user, f);
                case "api/recharge/createRecharge": return recharge(user, f.get("money"), f.get("type"));
                case "api/user/getDeviceFavorite": return favorites(user);
                case "api/charge/synChargeStatus": return charging.sync(user);
                default: return favorite(user, f.get("id"), f.get("type"), path.endsWith("addFavorite"));
            }
        }
    }

    // ---- account
    /** Why a phone cannot get a captcha of this type ("1" register, "2" password), or null. */
    private String phoneRefusal(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) return "手机号格式不正确";
        if (!"1".equals(type) && !"2".equals(type)) return "验证码类型错误";
        if ("1".equals(type) && store.userByPhone(phone) != null) return "该手机号已注册";
        return "2".equals(type) && store.userByPhone(phone) == null ? "该手机号未注册" : null;
    }

    private JsonObject captcha(String phone, String type) {
        String refusal = phoneRefusal(phone, type);
        if (refusal != null) return no(refusal);
        String code = String.format("%06d", random.nextInt(1000000));
        store.captchas.put(phone + "/" + type, code);
        // The SMS gateway is not rebuilt: the code goes to the server's output.
        System.out.println("[短信] " + phone + " 的" + ("1".equals(type) ? "注册" : "找回密码") + "验证码: " + code);
        return ok("验证码已发送", null);
    }

    /** register (type "1") and password (type "2"): passwords alike and the captcha of that type. */
    private JsonObject account(Map<String, String> f, String type) {
        String phone = f.get("phone"), password = f.get("password"), refusal = phoneRefusal(phone, type);
        if (refusal != null) return no(refusal);
        if (password == null || password.isEmpty()) return no("密码不能为空");
        if (!password.equals(f.get("passwordConfirm"))) return no("两次输入的密码不一致");
        String code = store.captchas.get(phone + "/" + type);
        if (code == null || !code.equals(f.get("captcha"))) return no("验证码错误");
        store.captchas.remove(phone + "/" + type);
        if (type.equals("1")) {
            store.newUser(phone, password);
            return ok("注册成功", null);
        }
        store.userByPhone(phone).addProperty("password", password);
        return ok("密码修改成功", null);
    }

    private JsonObject login(String phone, String password) {
        JsonObject user = phone == null ? null : store.userByPhone(phone);
        if (user == null) return no("该手机号未注册");
        if (!str(user, "password").equals(password)) return no("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, user);
        return ok("登录成功", userData(user, token));
    }

    /** UserBean's data: {token: {token}, user: {avatar, nick, address, gender, money}}. */
    private JsonObject userData(JsonObject user, String token) {
        JsonObject u = copy(user, "nick", "address", "gender");
        u.addProperty("money", Store.money(user.get("money").getAsDouble()));
        if (user.has("avatar")) u.add("avatar", user.get("avatar"));
        return obj("token", obj("token", token), "user", u);
    }

    private JsonObject updateUser(JsonObject user, Map<String, String> f) {
        String nick = f.get("nick");
        if (nick == null || nick.trim().isEmpty()) return no("昵称不能为空");
        user.addProperty("nick", nick.trim());
        if (f.get("address") != null) user.addProperty("address", f.get("address"));
        if (f.get("gender") != null) user.addProperty("gender", f.get("gender"));
        return ok("保存成功", null);
    }

    private JsonObject updateAvatar(JsonObject user, Store.Part image) {
        if (image == null || image.bytes().length == 0) return no("请选择头像图片");
        String id = str(user, "id");
        store.avatars.put(id, image);
        // A new URL per upload, so image caches load the new picture.
        user.addProperty("avatar", baseUrl + "avatar/" + id + "?v=" + (++avatarVersion));
        return ok("头像已更新", null);
    }

    private JsonObject saveFeedback(JsonObject user, String content) {
        if (content == null || content.trim().isEmpty()) return no("反馈内容不能为空");
        store.feedbacks.add(obj("user", str(user, "id"), "content", content, "created", Charging.now()));
        return ok("感谢您的反馈", null);
    }

    private JsonObject saveApply(Map<String, String> f) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"gender", "phone", "address", "type", "remark"}) {
            String value = f.get(key);
            if (value == null || value.trim().isEmpty()) return no("请填写完整的申请信息");
            item.addProperty(key, value);
        }
        item.addProperty("created", Charging.now());
        store.applies.add(item);
        return ok("申请已提交，我们会尽快与您联系", null);
    }

    // ---- stations and devices
    private JsonObject deviceInfo(String sn) {
        JsonObject device = sn == null ? null : store.devices.get(sn);
        if (device == null) return no("设备不存在");
        JsonObject station = store.deviceStation.get(sn);
        return ok("", obj("station_title", str(station, "title"), "station_address", str(station, "address"),
                "power", Store.power(device, station), "price", station.get("price").getAsInt()));
    }

    /** Own stations within RADIUS_KM, nearest first; property_id "0" fast, "1" slow, "" all. */
    private JsonObject stationList(JsonObject user, Map<String, String> f) {
        double[] at = coordinates(f);
        if (at == null) return no("坐标错误");
        String property = f.getOrDefault("property_id", ""), query = f.getOrDefault("address", "");
        if (!property.isEmpty() && !property.equals("0") && !property.equals("1")) return no("筛选条件错误");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : store.stations) {
            int[] count = fastSlow(s);
            if (property.equals("0") && count[0] == 0 || property.equals("1") && count[1] == 0) continue;
            if (!query.isEmpty() && !str(s, "title").contains(query) && !str(s, "address").contains(query)) continue;
            if (distance(at, s) <= RADIUS_KM) found.add(s);
        }
        found.sort(Comparator.comparingDouble(s -> distance(at, s)));
        JsonArray list = new JsonArray();
        JsonArray favorites = user == null ? new JsonArray() : user.getAsJsonArray("favorites");
        for (JsonObject s : found) {
            JsonObject item = copy(s, "id", "title", "address", "remark", "lat", "lng", "providers_title");
            item.addProperty("device_num", s.getAsJsonArray("devices").size());
            item.addProperty("favorite_status", favorites.contains(s.get("id")) ? 1 : 0);
            list.add(item);
        }
        return ok("", obj("stationList", list));
    }

    private JsonObject otherStations(Map<String, String> f) {
        double[] at = coordinates(f);
        if (at == null) return no("坐标错误");
        int limit = Store.number(f.getOrDefault("limit", "0"));
        if (limit < 0) return no("数量参数错误");
        List<JsonObject> found = new ArrayList<>(store.others);
        found.sort(Comparator.comparingDouble(s -> distance(at, s)));
        JsonArray list = new JsonArray();
        for (JsonObject s : found) {
            if (limit > 0 && list.size() >= limit) break;
            JsonObject item = copy(s, "title", "address", "remark", "lat", "lng", "providers_title");
            item.addProperty("device_num", s.get("device_num").getAsInt());
            list.add(item);
        }
        return ok("", obj("stationList", list));
    }

    /** Device quick_charge: "0" fast, "1" slow (the values the map filter sends); charge_status "0" idle. */
    private JsonObject stationDevices(String id) {
        JsonObject s = id == null ? null : store.station(id);
        if (s == null) return no("站点不存在");
        int[] count = fastSlow(s);
        JsonObject station = obj("num_fast", count[0], "num_slow", count[1], "price", s.get("price").getAsInt(),
                "longitude", str(s, "lng"), "latitude", str(s, "lat"));
        for (String key : new String[]{"title", "providers_title", "paying", "park_price"}) station.addProperty(key, str(s, key));
        JsonArray devices = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject(), item = copy(d, "id", "sn", "title");
            item.addProperty("power", Store.power(d, s));
            item.addProperty("quick_charge", Store.fast(d, s) ? "0" : "1");
            item.addProperty("charge_status", charging.deviceStatus(str(d, "sn")));
            devices.add(item);
        }
        return ok("", obj("station", station, "deviceList", devices));
    }

    private JsonObject favorites(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("favorites")) {
            JsonObject s = store.station(id.getAsString());
            if (s != null) list.add(copy(s, "id", "title", "address", "remark"));
        }
        return ok("", obj("favoriteList", list));
    }

    /** type "1" is a station, the only kind of favourite. */
    private JsonObject favorite(JsonObject user, String id, String type, boolean add) {
        if (!"1".equals(type)) return no("收藏类型错误");
        if (id == null || store.station(id) == null) return no("站点不存在");
        JsonArray favorites = user.getAsJsonArray("favorites");
        JsonElement key = store.station(id).get("id");
        if (add == favorites.contains(key)) return no(add ? "已收藏该站点" : "未收藏该站点");
        if (add) favorites.add(key);
        else favorites.remove(key);
        return ok(add ? "收藏成功" : "已取消收藏", null);
    }

    // ---- records and recharge
    /** Records created up to start_time (ms), "desc" newest first, PAGE_SIZE from offset row_id. */
    private JsonObject records(JsonObject user, Map<String, String> f) {
        int offset = Store.number(f.getOrDefault("row_id", "0"));
        String time = f.getOrDefault("start_time", ""), until = time.matches("\\d{1,18}")
                ? new SimpleDateFormat(Charging.DATE_FORMAT).format(new java.util.Date(Long.parseLong(time))) : "9";
        if (offset < 0) return no("参数错误");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : user.getAsJsonArray("records")) {
            if (str(e.getAsJsonObject(), "created").compareTo(until) <= 0) all.add(e.getAsJsonObject());
        }
        Comparator<JsonObject> byTime = Comparator.comparing(r -> str(r, "created"));
        all.sort("asc".equals(f.get("param")) ? byTime : byTime.reversed());
        if (offset > 0 && offset >= all.size()) return no("没有更多记录了");
        JsonArray page = new JsonArray();
        for (JsonObject r : all.subList(offset, Math.min(all.size(), offset + PAGE_SIZE))) page.add(r);
        return ok("", obj("recordList", page));
    }

    /** Creates an unpaid order: 1002 Alipay order string, 1001 WeChat pay parameters. */
    private JsonObject recharge(JsonObject user, String money, String type) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(money).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return no("充值金额不正确");
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(50000)) > 0) return no("充值金额不正确");
        if (!"1001".equals(type) && !"1002".equals(type)) return no("请选择支付方式");
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%04d", random.nextInt(10000));
        // No path in call accepts a payment result or sets paid, so an order created here never
        // adds to the user's money.
        store.orders.add(obj("order_no", orderNo, "user", str(user, "id"), "money", amount.toPlainString(), "type", type, "paid", false));
        JsonObject data = obj("type", type);
        if ("1002".equals(type)) {
            // The order string is built with unencoded values and signed by an MD5 of the content
            // alone, with no key, so it only has the shape of an Alipay app-pay order string and
            // Alipay would not accept it.
            String content = "app_id=" + str(store.seed.getAsJsonObject("alipay"), "appid")
                    + "&biz_content={\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + amount.toPlainString()
                    + "\",\"subject\":\"账户充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&timestamp=" + Charging.now() + "&version=1.0";
            data.addProperty("param", content + "&sign=" + Charging.md5(content));
        } else {
            // WeChat's pay parameters, keys in sorted order as signed; timestamp is a number.
            JsonObject wechat = store.seed.getAsJsonObject("wechat");
            // The prepayid is made from the local order number rather than taken from an order
            // placed with WeChat Pay, so the WeChat SDK cannot complete a payment with these
            // parameters. The signature does follow WeChat's MD5 rule: sorted key=value pairs,
            // then key=, then upper-cased.
            JsonObject param = obj("appid", str(wechat, "appid"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "package", "Sign=WXPay", "partnerid", str(wechat, "partnerid"), "prepayid", "wx" + orderNo,
                    "timestamp", System.currentTimeMillis() / 1000);
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : param.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            param.addProperty("sign", Charging.md5(signed + "key=" + str(wechat, "key")).toUpperCase());
            data.add("param", param);
        }
        return ok("订单已创建", data);
    }

    // ---- helpers
    private static double[] coordinates(Map<String, String> f) {
        try {
            return new double[]{Double.parseDouble(f.get("lat")), Double.parseDouble(f.get("lng"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in km from {lat, lng} to a station. */
    private static double distance(double[] at, JsonObject s) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(Double.parseDouble(str(s, "lat")));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(str(s, "lng")) - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static int[] fastSlow(JsonObject station) {
        int[] count = new int[2];
        for (JsonElement d : station.getAsJsonArray("devices")) count[Store.fast(d.getAsJsonObject(), station) ? 0 : 1]++;
        return count;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) o.addProperty(key, str(from, key));
        return o;
    }
}
