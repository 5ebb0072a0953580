// Stand-in for the two HTTP backends the app talks to (the Volley "appdev/rest" API and the
// Retrofit "release" API), which can't be had here. One in-memory server on a loopback port:
// drivers, SMS codes, tokens and review states; each endpoint answers from that state and the
// request in the shape its caller parses ({errorCode, message, data}). Tests and the start command
// run it in the same JVM; start() starts the push stand-in (PushServer) beside it and points the
// app at both through the system properties backend.url and push.address.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** A driver's account as the backends keep it. */
    public static class Driver {
        public final String uid;
        public String phone;
        public String name = "";
        public String token;
        public String refreshToken;
        /** 0 not applied, 1 in review, 2 refused, 3 passed (as WelcomeActivity reads it). */
        public String reviewStatus = "0";
        public String reviewNote = "";
        public String onlineStatus = "0";
        /** 1 when the driver must pass a face check again before taking orders. */
        public int faceReAuth;
        /** "driver" (city rides) and/or "pooling" (intercity). */
        public List<String> roles = new ArrayList<>(List.of("driver"));
        /** The city where the driver takes orders (dirver's person centre sets it). */
        public String takeOrderNation = "";
        /** Since when the driver is on line (0: off line), and the time on line of the day onlineDay before that, in ms. */
        public long onlineSince;
        private long onlineMillis;
        private LocalDate onlineDay;

        Driver(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }

        /** The driver goes on or off line (through either app): the day's time on line is kept. */
        void online(boolean on) {
            long now = System.currentTimeMillis();
            if (!LocalDate.now().equals(onlineDay)) {
                onlineDay = LocalDate.now();
                onlineMillis = 0;
            }
            if (onlineSince != 0) onlineMillis += now - onlineSince;
            onlineSince = on ? now : 0;
        }

        /** Today's hours on line, to a tenth. */
        double hoursOnLineToday() {
            long millis = (LocalDate.now().equals(onlineDay) ? onlineMillis : 0) + (onlineSince == 0 ? 0 : System.currentTimeMillis() - onlineSince);
            return Math.round(millis / 360_000.0) / 10.0;
        }
    }

    /** Whether the time falls on today's date here. */
    static boolean today(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    /** One request: its path, its JSON body and the caller's driver, if any. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final Driver driver;

        Call(String path, JsonObject body, Driver driver) {
            this.path = path;
            this.body = body;
            this.driver = driver;
        }

        public String param(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** The roots of the two APIs: the Volley one (dirver) and the Retrofit one (driver). */
    static final String APPDEV = "/appdev/rest/api", RELEASE = "/release/rest/api";
    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();

    private static int port;
    private final HttpServer http;
    /** The dispatch push server beside it. */
    public PushServer push;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<String, Driver> driversByPhone = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    private StandInServer() throws IOException {
        // The same port for every server of this JVM: the Retrofit client reads backend.url once.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.createContext("/files/", this::file);
        http.createContext("/ecarPic/", this::file);
        routes.put(APPDEV + "/getLoginCode", this::sendLoginCode);
        routes.put("/appdev/rest/auth/login", this::login);
        routes.put(APPDEV + "/travel/mobile/getDriverStatus", call -> status(requireDriver(call)));
        routes.put(APPDEV + "/user/registerDriverUserName", this::register);
        routes.put(APPDEV + "/user/getDriverJoinAuthInfo", call -> joinInfo(AppdevHome.joiner(this, call)));
        routes.put(APPDEV + "/user/checkDriverReAuth", call -> object("auth", requireDriver(call).faceReAuth));
        routes.put(APPDEV + "/user/getVersion", this::version);
        routes.put(APPDEV + "/travel/mobile/setDriverOnlineStatus", this::setOnline);
        routes.put(APPDEV + "/travel/mobile/getDriverUserInfo", call -> driverUserInfo(requireDriver(call)));
        routes.put(APPDEV + "/pooling/order/getDriverOrderForIndex", call -> AppdevInterCity.ordersForIndex(this, requireDriver(call)));
        routes.put("/release/auth/mobile/getLoginCode", call -> sendCode(call.param("userName")));
        routes.put("/release/auth/mobile/dr/login", this::codeLogin);
        routes.put(RELEASE + "/user/openApp", call -> requireDriver(call).phone);
        routes.put(RELEASE + "/user/driverInfo", call -> account(requireDriver(call)));
        routes.put(RELEASE + "/user/getVersion", this::version);
        routes.put("/appmanager/share/getCityOperating", call -> cities());
        routes.put(APPDEV + "/travel/mobile/setTakeOrderNation", this::setTakeOrderNation);
        ReleaseHome.register(this);
        ReleaseAccount.register(this);
        ReleaseOrders.register(this);
        AppdevHome.register(this);
        AppdevInterCity.register(this);
    }

    /** The areas of the API beside this core, by class; each answers its own endpoints. */
    private final Map<Class<?>, Object> areas = new HashMap<>();

    /** Keeps an area of the API as this server's (each registers itself once, as the server starts). */
    <T> T add(T area) {
        areas.put(area.getClass(), area);
        return area;
    }

    /** This server's area of the API of that class. */
    <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** Answers the path with the handler (each area of the API registers its own, once). */
    void route(String path, Function<Call, Object> handler) {
        if (routes.put(path, handler) != null) throw new IllegalStateException("two handlers for " + path);
    }

    /**
     * Starts the server and the push server on free loopback ports and points the app's backend
     * requests and push connections at them.
     */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        server.push = PushServer.start();
        System.setProperty("backend.url", server.url());
        return server;
    }

    /** backend.url stays set, so a late request is refused here rather than sent elsewhere. */
    public void stop() {
        push.stop();
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A driver account the backends already know. */
    public synchronized Driver addDriver(String phone) {
        return driversByPhone.computeIfAbsent(phone,
                p -> new Driver(UUID.randomUUID().toString().replace("-", ""), p));
    }

    synchronized boolean hasDriver(String phone) {
        return driversByPhone.containsKey(phone);
    }

    /** The driver's account moves to another phone (the phone-change screens). */
    synchronized void changePhone(Driver driver, String phone) {
        driversByPhone.remove(driver.phone);
        driver.phone = phone;
        driversByPhone.put(phone, driver);
    }

    /** Every request so far: its path and the uid of the driver whose token it carried, or "-". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The SMS code last sent to this phone, as the driver would read it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The cities where the service runs (none until a test or the start adds them). */
    public final List<String> operatingCities = new ArrayList<>();
    /** The orders of the driver tree's API and of the dirver tree's API, by order id. */
    public final Map<String, JsonObject> releaseOrders = new LinkedHashMap<>(), appdevOrders = new LinkedHashMap<>();
    /** The intercity classes drivers publish in the driver tree's API, by driverClassId (fields as DriverClassModel names them). */
    public final Map<String, JsonObject> releaseClasses = new LinkedHashMap<>();

    // ---- endpoints -------------------------------------------------------------------------

    private Object cities() {
        JsonArray city = new JsonArray();
        for (String name : operatingCities) {
            JsonObject item = new JsonObject();
            item.addProperty("city", name);
            city.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("city", city);
        return data;
    }

    private Object setTakeOrderNation(Call call) {
        String city = call.param("takeOrderNation");
        if (!operatingCities.contains(city)) throw new Refusal(1, "该城市未开通服务");
        requireDriver(call).takeOrderNation = city;
        return new JsonObject();
    }

    private Object sendLoginCode(Call call) {
        sendCode(decryptPhone(call.param("username")));
        return new JsonObject();
    }

    String sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal(1, "手机号码格式不正确");
        }
        smsCodes.put(phone, String.format("%04d", random.nextInt(10_000)));
        return "验证码已发送";
    }

    /** A new session for the phone whose last SMS code this is. */
    private Driver signIn(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(101, "验证码错误");
        }
        smsCodes.remove(phone);
        return signIn(phone);
    }

    /** A new session for the phone's driver, as an SMS login gives it. */
    public synchronized Driver signIn(String phone) {
        Driver driver = addDriver(phone);
        driver.token = UUID.randomUUID().toString();
        driver.refreshToken = UUID.randomUUID().toString();
        return driver;
    }

    private Object codeLogin(Call call) {
        Driver driver = signIn(call.param("userName"), call.param("smsCode"));
        JsonObject data = account(driver);
        data.addProperty("access_token", driver.token);
        data.addProperty("refresh_token", driver.refreshToken);
        return data;
    }

    /** The driver's record as the profile keeps it (ReleaseAccount). */
    private JsonObject account(Driver driver) {
        return ReleaseAccount.of(this).userInfo(driver, null);
    }

    private Object setOnline(Call call) {
        requireDriver(call).online("1".equals(call.param("online")));
        requireDriver(call).onlineStatus = call.param("online");
        return new JsonObject();
    }

    /**
     * The home screen's driver record: the user (roles, on line), the car, today's figures and the
     * trip under way (AppdevHome).
     */
    private Object driverUserInfo(Driver driver) {
        JsonObject user = new JsonObject();
        user.add("roles", gson.toJsonTree(driver.roles));
        user.addProperty("username", driver.phone);
        user.addProperty("nikename", driver.name);
        user.addProperty("online", Integer.parseInt(driver.onlineStatus));
        JsonObject data = new JsonObject();
        data.add("tabUser", user);
        data.add("tabCar", new JsonObject());
        AppdevHome.driverRecord(this, driver, data);
        AppdevInterCity.authState(this, driver, data);
        return data;
    }

    static JsonObject object(String name, Number value) {
        JsonObject data = new JsonObject();
        data.addProperty(name, value);
        return data;
    }

    /** The newest release published here (none until a test publishes one), what it brings and where it downloads. */
    public String latestVersion, latestNote = "", latestUrl = "";

    private Object version(Call call) {
        JsonObject data = new JsonObject();
        boolean newest = latestVersion == null || latestVersion.equals(call.param("version"));
        data.addProperty("isNew", newest ? 1 : 0);
        data.addProperty("versionName", newest ? call.param("version") : latestVersion);
        data.addProperty("needPromotion", 0);
        data.addProperty("url", newest ? "" : latestUrl);
        data.addProperty("note", newest ? "" : latestNote);
        return data;
    }

    static Object list(String name) {
        JsonObject data = new JsonObject();
        data.add(name, new JsonArray());
        return data;
    }

    private Object login(Call call) {
        Driver driver = signIn(call.param("username"), call.param("VCode"));
        JsonObject data = new JsonObject();
        data.addProperty("uid", driver.uid);
        data.addProperty("username", driver.phone);
        data.addProperty("nickname", driver.name);
        data.addProperty("userToken", driver.token);
        data.addProperty("refreshToken", driver.refreshToken);
        return data;
    }

    private Object status(Driver driver) {
        JsonObject data = new JsonObject();
        data.addProperty("driverReviewStatus", driver.reviewStatus);
        data.addProperty("netStatus", driver.onlineStatus);
        data.addProperty("driverStatus", 0);
        return data;
    }

    private Object register(Call call) {
        String phone = call.param("username");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(call.param("VCode"))) {
            throw new Refusal(101, "验证码错误");
        }
        Driver driver = addDriver(phone);
        JsonObject data = new JsonObject();
        data.addProperty("uid", driver.uid);
        data.addProperty("driverReview", driver.reviewStatus);
        return data;
    }

    private Object joinInfo(Driver driver) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", driver.uid);
        data.addProperty("driverReview", driver.reviewStatus);
        data.addProperty("driverReviewNote", driver.reviewStatus.equals("2") ? "审核未通过" : "审核中");
        data.addProperty("note", driver.reviewNote);
        data.add("authInfo", AppdevHome.authInfo(this, driver));
        return data;
    }

    // ---- plumbing --------------------------------------------------------------------------

    /** An answer with a non-zero errorCode. */
    public static class Refusal extends RuntimeException {
        final int errorCode;

        public Refusal(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    static Driver requireDriver(Call call) {
        if (call.driver == null) {
            throw new Refusal(999, "登录已过期，请重新登录");
        }
        return call.driver;
    }

    private synchronized Driver driverByToken(String token) {
        if (token == null) return null;
        for (Driver driver : driversByPhone.values()) {
            if (token.equals(driver.token)) return driver;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        Function<Call, Object> route = routes.get(path);
        try (InputStream in = exchange.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/") ? multipart(type, raw)
                    : text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            String token = exchange.getRequestHeaders().getFirst("X-Authorization");
            if (token == null) token = exchange.getRequestHeaders().getFirst("Authorization");
            Object data;
            synchronized (this) {
                Driver driver = driverByToken(token);
                requests.add(path + " " + (driver == null ? "-" : driver.uid));
                if (route == null) throw new Refusal(404, "no such endpoint: " + path);
                data = route.apply(new Call(path, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), driver));
            }
            answer.addProperty("errorCode", 0);
            answer.addProperty("message", "成功");
            answer.add("data", gson.toJsonTree(data));
        } catch (Refusal refusal) {
            answer.addProperty("errorCode", refusal.errorCode);
            answer.addProperty("message", refusal.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A file an upload stored, as sent, at the address the upload answered: the release API's
     * whole URL, the appdev API's path under the picture root (/ecarPic) the app loads it from.
     */
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        synchronized (this) {
            bytes = path.startsWith("/ecarPic/") ? area(AppdevHome.class).uploads.get(path.substring("/ecarPic".length()))
                    : ReleaseAccount.of(this).files.get(url() + path);
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    /**
     * A multipart/form-data body as one object: a text part as its string, a file part as
     * {"filename", "data" (Base64 of its bytes)}.
     */
    private static JsonObject multipart(String type, byte[] raw) {
        JsonObject body = new JsonObject();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char a byte, so the parts' bytes come back unchanged.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                JsonObject file = new JsonObject();
                file.addProperty("filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                file.addProperty("data", Base64.getEncoder().encodeToString(content));
                body.add(name, file);
            } else {
                body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    /** A driver by uid: the join screens name the driver so before the first sign-in. */
    synchronized Driver driverByUid(String uid) {
        for (Driver driver : driversByPhone.values()) {
            if (driver.uid.equals(uid)) return driver;
        }
        return null;
    }

    /** The join screens send the phone URL-encoded and AES-encrypted with the app's key (Aes). */
    private static String decryptPhone(String username) {
        if (username == null) return null;
        try {
            String key = System.getProperty("aes.key", "0123456789abcdef");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(URLDecoder.decode(username, "UTF-8")));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
