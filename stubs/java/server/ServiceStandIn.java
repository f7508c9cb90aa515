package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the app's backend, which can't be had: the sign-in and billing service (login,
 * heart, pay), its update list and update files, and the hosts of the other services (the
 * translation and IP look-up services, TranslateApi and GeoApi, register here too). A small HTTP
 * server (JDK HttpServer) on 127.0.0.1 at a free port, used by tests and by the program's start.
 * Every answer is computed from the request and the server's own state; nothing is canned.
 *
 * Billing: a device starts unpaid, so login answers 10016 ("must pay") until a test's own call
 * registers the device as paid ({@link #registerPaid}), and pay fails unless a test's own call
 * allows that card ({@link #allowPay}).
 *
 * The JSON API: POST to {@link #API_PATH} of {"method", "params", "system"}; dispatched by method
 * ({@link #registerMethod}). Other paths: {@link #register}. The app reaches the server through
 * its own host settings (HostUtil's cached api/data/vod host lists) set to {@link #apiUrl()} and
 * {@link #baseUrl()}.
 */
public final class ServiceStandIn {

    /** Path of the JSON API (the api hosts' path in the app). */
    public static final String API_PATH = "/api/wbtj5hmx";
    /** Path of the update list (the app's update_conf_fmt on the data host). */
    public static final String UPDATE_LIST_PATH = "/app/update.json";
    public static final String UPDATE_FILE_PREFIX = "/app/files/";

    public static final int CODE_OK = 0;
    public static final int CODE_MUST_PAY = 10016;
    public static final int CODE_BAD_USER = 1003;
    public static final int CODE_PAY_FAILED = 10018;

    /** One request as the endpoints see it. */
    public static final class Call {
        public final String httpMethod, path, query, clientAddress;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        public final ServiceStandIn server;

        Call(ServiceStandIn server, HttpExchange ex, byte[] body) {
            this.server = server;
            this.httpMethod = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.query = ex.getRequestURI().getRawQuery();
            this.headers = ex.getRequestHeaders();
            this.clientAddress = ex.getRemoteAddress().getAddress().getHostAddress();
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object, or null. */
        public JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(text());
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (Exception e) {
                return null;
            }
        }

        /** The API request's "params" object (never null). */
        public JsonObject params() {
            JsonObject j = json();
            JsonObject p = j == null || !j.has("params") || !j.get("params").isJsonObject() ? null : j.getAsJsonObject("params");
            return p == null ? new JsonObject() : p;
        }

        public String param(String name) {
            JsonElement e = params().get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(byte[] b) {
            return new Reply(200, "application/octet-stream", b);
        }
    }

    public interface Endpoint {
        Reply handle(Call call) throws IOException;
    }

    /** The service's record of one device. */
    public static final class Device {
        public final String deviceId, clientId, password;
        public volatile long expireAt; // seconds; 0 = never paid
        public volatile String token = "";
        public volatile int logins;

        Device(String deviceId, String clientId, String password) {
            this.deviceId = deviceId;
            this.clientId = clientId;
            this.password = password;
        }
    }

    private static final class Card {
        final String pwd;
        final int days;
        volatile boolean used;

        Card(String pwd, int days) {
            this.pwd = pwd;
            this.days = days;
        }
    }

    private static final class Update {
        final String packageName;
        final int version;
        final byte[] file;

        Update(String packageName, int version, byte[] file) {
            this.packageName = packageName;
            this.version = version;
            this.file = file;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Endpoint> paths = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> methods = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, Card> cards = new ConcurrentHashMap<>();
    private final List<Update> updates = new CopyOnWriteArrayList<>();
    private final AtomicInteger clientSeq = new AtomicInteger(1000);
    private final AtomicInteger tokenSeq = new AtomicInteger();
    private volatile long tokenLifetime = 3600L;
    /** The customer-service contact the login answer gives the app (data.app.contact). */
    public volatile String contact = "客服微信：tv-service-127";

    private ServiceStandIn(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "service-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        register(API_PATH, this::api);
        register(UPDATE_LIST_PATH, this::updateList);
        register(UPDATE_FILE_PREFIX, this::updateFile);
        registerMethod("1-1-2", c -> login(c, false));
        registerMethod("1-1-3", c -> login(c, true));
        registerMethod("1-1-6", this::pay);
        // Other areas' endpoints register here, one line each.
        register(TranslateApi.PATH, TranslateApi::handle);
        register(GeoApi.PATH, GeoApi::handle);
        register("/mac/api/", new VodApiHandler());
        register(SubtitleFiles.PATH, SubtitleFiles::handle);
        LiveData.registerOn(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ServiceStandIn start() throws IOException {
        return start(0);
    }

    public static ServiceStandIn start(int port) throws IOException {
        ServiceStandIn s = new ServiceStandIn(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port (data and vod host). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The api host: baseUrl + API_PATH. */
    public String apiUrl() {
        return baseUrl() + API_PATH;
    }

    /** Answers path with the endpoint; a path ending in "/" answers everything under it. */
    public void register(String path, Endpoint endpoint) {
        paths.put(path, endpoint);
    }

    /** Answers the JSON API's method (e.g. "1-1-4") with the endpoint. */
    public void registerMethod(String method, Endpoint endpoint) {
        methods.put(method, endpoint);
    }

    /** How many requests reached the path, or the API method. */
    public int hits(String pathOrMethod) {
        AtomicInteger n = hits.get(pathOrMethod);
        return n == null ? 0 : n.get();
    }

    // ---- test controls ----

    /** Registers the device (its device_id, the app's MAC) as paid for the given days from now. */
    public void registerPaid(String deviceId, int days) {
        Device d = device(deviceId);
        d.expireAt = now() + days * 86400L;
    }

    /** Lets one recharge card be used once, adding days. */
    public void allowPay(String cardSn, String cardPwd, int days) {
        cards.put(cardSn, new Card(cardPwd, days));
    }

    /** Publishes an update file of the package at the version (in the update list and login answer). */
    public void publishUpdate(String packageName, int version, byte[] file) {
        updates.add(new Update(packageName, version, file));
    }

    /** Lifetime of the tokens issued from now on, in seconds. */
    public void setTokenLifetime(long seconds) {
        tokenLifetime = seconds;
    }

    public Device getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(ex.getRequestBody());
            Call call = new Call(this, ex, body);
            Endpoint e = paths.get(call.path);
            if (e == null) {
                String best = null;
                for (String p : paths.keySet()) {
                    if (p.endsWith("/") && call.path.startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                e = best == null ? null : paths.get(best);
                count(best);
            } else {
                count(call.path);
            }
            reply = e == null ? Reply.text(404, "no endpoint " + call.path) : e.handle(call);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private void count(String key) {
        if (key != null) {
            hits.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        }
    }

    private Reply api(Call call) throws IOException {
        JsonObject req = call.json();
        String method = req == null || !req.has("method") ? "" : req.get("method").getAsString();
        Endpoint e = methods.get(method);
        count(method);
        if (e == null) {
            return Reply.json(answer(404, "unknown method " + method, null));
        }
        return e.handle(call);
    }

    private static JsonObject answer(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private Device device(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> new Device(id, "C" + clientSeq.incrementAndGet(),
                String.format(Locale.US, "%06d", Math.abs(id.hashCode()) % 1000000)));
    }

    /**
     * Login (heart=false) and heart: the device is known by its device_id. Given credentials must
     * be the device's (else 1003); a heart must carry the device's current token (else 1003). An
     * unpaid or expired device gets 10016; a paid one a new token of tokenLifetime seconds
     * ("tk-&lt;expiry s&gt;-&lt;client&gt;-&lt;n&gt;-&lt;sign&gt;").
     */
    private Reply login(Call call, boolean heart) {
        String deviceId = call.param("device_id");
        if (deviceId.isEmpty()) {
            return Reply.json(answer(CODE_BAD_USER, "no device", null));
        }
        Device d = device(deviceId);
        String clientId = call.param("client_id");
        String password = call.param("password");
        if (!clientId.isEmpty() && !(clientId.equals(d.clientId) && password.equals(d.password))) {
            return Reply.json(answer(CODE_BAD_USER, "unknown user", null));
        }
        if (heart && !call.param("token").equals(d.token)) {
            return Reply.json(answer(CODE_BAD_USER, "token mismatch", null));
        }
        d.logins++;
        long now = now();
        boolean paid = d.expireAt > now;
        JsonObject client = new JsonObject();
        client.addProperty("client_id", d.clientId);
        client.addProperty("password", d.password);
        client.addProperty("time", now);
        client.addProperty("expire_time", String.valueOf(d.expireAt));
        client.addProperty("duration", String.valueOf(paid ? (d.expireAt - now) / 86400L : 0));
        if (paid) {
            long exp = Math.min(now + tokenLifetime, d.expireAt);
            d.token = "tk-" + exp + "-" + d.clientId + "-" + tokenSeq.incrementAndGet() + "-"
                    + md5(d.deviceId + exp).substring(0, 8);
            client.addProperty("token", d.token);
        }
        JsonObject data = new JsonObject();
        data.add("client", client);
        JsonObject app = new JsonObject();
        JsonArray upgrade = new JsonArray();
        for (Update u : updates) {
            JsonObject o = new JsonObject();
            o.addProperty("packagename", u.packageName);
            o.addProperty("version", String.valueOf(u.version));
            o.addProperty("url", fileUrl(u));
            upgrade.add(o);
        }
        app.add("upgrade", upgrade);
        app.addProperty("contact", contact);
        data.add("app", app);
        JsonObject server = new JsonObject();
        server.addProperty("api", API_PATH);
        JsonArray hosts = new JsonArray();
        JsonObject h = new JsonObject();
        h.addProperty("type", "data");
        h.addProperty("url", baseUrl());
        hosts.add(h);
        server.add("hosts", hosts);
        data.add("server", server);
        return Reply.json(paid ? answer(CODE_OK, "ok", data) : answer(CODE_MUST_PAY, "service not paid", data));
    }

    /** Recharge with a card the test allowed: adds its days once; anything else fails. */
    private Reply pay(Call call) {
        String deviceId = call.param("device_id");
        Card card = cards.get(call.param("card_sn"));
        if (deviceId.isEmpty() || card == null || card.used || !card.pwd.equals(call.param("card_pwd"))) {
            return Reply.json(answer(CODE_PAY_FAILED, "card refused", null));
        }
        card.used = true;
        Device d = device(deviceId);
        d.expireAt = Math.max(d.expireAt, now()) + card.days * 86400L;
        JsonObject client = new JsonObject();
        client.addProperty("recharge_days", String.valueOf(card.days));
        client.addProperty("expire_time", String.valueOf(d.expireAt));
        JsonObject data = new JsonObject();
        data.add("client", client);
        return Reply.json(answer(CODE_OK, "ok", data));
    }

    private String fileUrl(Update u) {
        return baseUrl() + UPDATE_FILE_PREFIX + u.packageName + "-" + u.version + ".apk";
    }

    /** [{url, version, package_name}] of the published updates. */
    private Reply updateList(Call call) {
        JsonArray a = new JsonArray();
        for (Update u : updates) {
            JsonObject o = new JsonObject();
            o.addProperty("url", fileUrl(u));
            o.addProperty("version", String.valueOf(u.version));
            o.addProperty("package_name", u.packageName);
            a.add(o);
        }
        return Reply.json(a);
    }

    private Reply updateFile(Call call) {
        String name = call.path.substring(UPDATE_FILE_PREFIX.length());
        for (Update u : updates) {
            if (name.equals(u.packageName + "-" + u.version + ".apk")) {
                return Reply.bytes(u.file);
            }
        }
        return Reply.text(404, "no file " + name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
