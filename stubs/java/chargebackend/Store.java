/*
 * Stand-in for the charge operator's database (part of the charge backend stand-in): accounts,
 * tokens, captchas, stations and their devices, favourites, charge records, avatars, feedback,
 * applications and recharge orders, in memory, read from chargebackend/seed.json.
 */
package chargebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** An uploaded file: its content type and bytes. */
    record Part(String type, byte[] bytes) {
    }

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, JsonObject> tokens = new HashMap<>();        // token -> user
    final Map<String, String> captchas = new HashMap<>();          // phone/type -> code
    final List<JsonObject> stations = new ArrayList<>();           // own stations
    final List<JsonObject> others = new ArrayList<>();             // other operators' stations
    final Map<String, JsonObject> devices = new HashMap<>();       // sn -> device
    final Map<String, JsonObject> deviceStation = new HashMap<>(); // sn -> its station
    final Map<String, Part> avatars = new HashMap<>();             // user id -> image
    final JsonArray feedbacks = new JsonArray(), applies = new JsonArray(), orders = new JsonArray();
    private int lastUserId;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/chargebackend/seed.json")) {
            if (in == null) throw new IllegalStateException("chargebackend/seed.json is not on the class path");
            seed = ChargeBackend.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            users.add(user);
            lastUserId = Math.max(lastUserId, Integer.parseInt(str(user, "id")));
        }
        for (JsonElement s : seed.getAsJsonArray("stations")) {
            JsonObject station = s.getAsJsonObject();
            stations.add(station);
            for (JsonElement d : station.getAsJsonArray("devices")) {
                devices.put(str(d.getAsJsonObject(), "sn"), d.getAsJsonObject());
                deviceStation.put(str(d.getAsJsonObject(), "sn"), station);
            }
        }
        for (JsonElement s : seed.getAsJsonArray("others")) others.add(s.getAsJsonObject());
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (str(u, "phone").equals(phone)) return u;
        return null;
    }

    JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    JsonObject station(String id) {
        for (JsonObject s : stations) if (str(s, "id").equals(id)) return s;
        return null;
    }

    JsonObject newUser(String phone, String password) {
        JsonObject u = obj("id", String.valueOf(++lastUserId), "phone", phone, "password", password,
                "nick", "用户" + phone.substring(phone.length() - 4), "address", "", "gender", "", "money", 0.0,
                "favorites", new JsonArray(), "records", new JsonArray());
        users.add(u);
        return u;
    }

    /** A device's power in kW: its own, else its station's. */
    static String power(JsonObject device, JsonObject station) {
        return str(device.has("power") ? device : station, "power");
    }

    /** A device's quick-charge flag: its own, else its station's. */
    static boolean fast(JsonObject device, JsonObject station) {
        return (device.has("fast") ? device : station).get("fast").getAsBoolean();
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v != null) o.add((String) pairs[i], v instanceof JsonElement e ? e : ChargeBackend.GSON.toJsonTree(v));
        }
        return o;
    }

    /** A JSON object from text, or null. */
    static JsonObject parse(String text) {
        try {
            return ChargeBackend.GSON.fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A non-negative whole number, else -1. */
    static int number(String text) {
        return text != null && text.matches("\\d{1,9}") ? Integer.parseInt(text) : -1;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }
}
