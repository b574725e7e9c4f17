/*
 * Stand-in for the charge operator's backend: the HTTP API of request/Api.java and the charger
 * command socket of Tools.socketQuery. The real server commands real chargers, so it is not
 * rebuilt; this one listens on 127.0.0.1 only, keeps its state in memory, seeded from
 * chargebackend/seed.json at each start, and computes every answer from the request and that state.
 * The app reaches it through the settings chargeapp.api.url (= baseUrl()), chargeapp.socket.host
 * and chargeapp.socket.port.
 */
package chargebackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeBackend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private final HttpServer http;
    private final ServerSocket commands;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "charge-backend");
        t.setDaemon(true);
        return t;
    });
    private final Store store = new Store();
    private final Charging charging = new Charging(store);
    private final HttpApi api;
    private final Future<?> accepting;

    private ChargeBackend(int httpPort, int socketPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        commands = new ServerSocket(socketPort, 50, loopback);
        api = new HttpApi(store, charging, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        accepting = pool.submit(this::acceptLoop);
    }

    /** Starts both servers on loopback; port 0 takes any free port. */
    public static ChargeBackend start(int httpPort, int socketPort) throws IOException {
        return new ChargeBackend(httpPort, socketPort);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return commands.getLocalPort();
    }

    /** Base URL of the HTTP API, e.g. "http://127.0.0.1:18080/". */
    public String baseUrl() {
        return api.baseUrl;
    }

    /** The charger sn reports a status (e.g. one the app maps to a page), which synChargeStatus then gives. */
    public void report(String sn, int status) {
        charging.report(sn, status);
    }

    public void stop() {
        http.stop(0);
        try {
            commands.close();
            // A thread blocked in accept keeps the port open until it returns.
            accepting.get(5, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ChargeBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18961);
        System.out.println("充电后台替身 HTTP API: " + backend.baseUrl());
        System.out.println("充电后台替身 指令端口: 127.0.0.1:" + backend.socketPort());
        System.out.println("App settings: -Dchargeapp.api.url=" + backend.baseUrl()
                + " -Dchargeapp.socket.host=127.0.0.1 -Dchargeapp.socket.port=" + backend.socketPort());
    }

    // ---- HTTP: form and multipart bodies in, JSON out; GET avatar/<user id> serves uploaded images
    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("avatar/")) {
                Store.Part image;
                synchronized (store) {
                    image = store.avatars.get(path.substring("avatar/".length()));
                }
                status = image == null ? 404 : 200;
                type = image == null ? type : image.type();
                out = image == null ? new byte[0] : image.bytes();
            } else {
                Map<String, String> form = new HashMap<>();
                Map<String, Store.Part> files = new HashMap<>();
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                if (contentType != null && contentType.startsWith("multipart/")) {
                    multipart(body, contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), form, files);
                } else {
                    urlEncoded(new String(body, StandardCharsets.UTF_8), form);
                }
                JsonObject reply = api.call(path, ex.getRequestHeaders().getFirst("token"), form, files);
                if (reply == null) {
                    status = 404;
                    reply = HttpApi.no("接口不存在: " + path);
                }
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(HttpApi.no("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    static void urlEncoded(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body at its boundary: parts with a filename go to files. */
    static void multipart(byte[] body, String boundary, Map<String, String> form, Map<String, Store.Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            int headStop = indexOf(body, headEnd, start);
            if (next < 0 || headStop < 0 || headStop > next) break;
            String head = new String(body, start, headStop - start, StandardCharsets.UTF_8);
            int from = headStop + headEnd.length, to = next - 2; // the CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
            Matcher name = PART_NAME.matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) {
                    Matcher type = PART_TYPE.matcher(head);
                    files.put(name.group(1), new Store.Part(type.find() ? type.group(1).trim() : "image/png", content));
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        for (int i = from; i <= data.length - what.length; i++) {
            if (java.util.Arrays.equals(data, i, i + what.length, what, 0, what.length)) return i;
        }
        return -1;
    }

    // ---- command socket: one JSON object per connection, answered with {code, message}
    private void acceptLoop() {
        while (!commands.isClosed()) {
            try {
                Socket client = commands.accept();
                pool.execute(() -> command(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void command(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(10000);
            // The app keeps its output open while it waits, so read up to the end of the object.
            Reader reader = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder text = new StringBuilder();
            int depth = 0, ch;
            boolean inString = false, escaped = false;
            while ((ch = reader.read()) != -1) {
                char x = (char) ch;
                text.append(x);
                if (inString) {
                    if (escaped) escaped = false;
                    else if (x == '\\') escaped = true;
                    else inString = x != '"';
                } else if (x == '"') inString = true;
                else if (x == '{') depth++;
                else if (x == '}' && --depth == 0) break;
            }
            c.getOutputStream().write(GSON.toJson(charging.command(text.toString())).getBytes(StandardCharsets.UTF_8));
            c.getOutputStream().flush();
        } catch (IOException e) {
            System.err.println("charge backend socket: " + e);
        }
    }
}
