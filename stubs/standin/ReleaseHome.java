// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's home screen, settings, messages and pushed events (release API).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The driver tree's home: each driver's services and service state, settings, the notices and
 * ads the backend publishes, the intercity classes, and the orders it offers (server.releaseOrders,
 * the driver who took one in "driverUid").
 */
public final class ReleaseHome {
    private static final String API = StandInServer.RELEASE;
    private static final Gson gson = new Gson();

    /** What the backend keeps of one driver beyond the account. */
    public static final class Home {
        /** The services the driver's certified cars may go on line with (ServicePriceModel fields). */
        public final List<JsonObject> services = new ArrayList<>();
        /** The service projects the driver is on line with now. */
        public final List<Integer> inService = new ArrayList<>();
        public int voiceSwitch = 1;
        /** Where the driver last reported being (editSchemaByLocation). */
        public String city;
        /** The code sent to the old phone once checked (checkSmsForUsername), for changeUsername. */
        String checkedOldCode;
    }

    private final StandInServer server;
    private final Map<String, Home> homes = new HashMap<>();
    /** The notices and ads published (NoticeListBean and AdListBean fields). */
    public final List<JsonObject> notices = new ArrayList<>(), ads = new ArrayList<>();

    private ReleaseHome(StandInServer server) {
        this.server = server;
    }

    /** The home state of this server. */
    public static ReleaseHome of(StandInServer server) {
        return server.area(ReleaseHome.class);
    }

    public synchronized Home home(StandInServer.Driver driver) {
        return homes.computeIfAbsent(driver.uid, uid -> new Home());
    }

    /** Stores the order and pushes it to the driver as the dispatcher does (type ORDER_TAKE / ORDER_ASSIGN). */
    public boolean offer(String type, JsonObject order, StandInServer.Driver driver) {
        synchronized (server) {
            server.releaseOrders.put(order.get("orderId").getAsString(), order);
        }
        JsonObject message = order.deepCopy();
        message.addProperty("type", type);
        return server.push.send(driver.uid, message.toString());
    }

    static void register(StandInServer server) {
        ReleaseHome home = server.add(new ReleaseHome(server));
        server.route(API + "/user/driverIndex", call -> home.index(StandInServer.requireDriver(call)));
        server.route(API + "/user/inWorking", home::inWorking);
        server.route(API + "/user/outWorking", home::outWorking);
        server.route(API + "/user/getSettings", call -> settings(home.home(StandInServer.requireDriver(call))));
        server.route(API + "/user/setSettings", home::setSettings);
        server.route(API + "/user/editSchemaByLocation", home::editSchema);
        server.route(API + "/user/getHeatmapUrl", home::heatMap);
        server.route(API + "/user/getStaticUrl", call -> home.page(call, false));
        server.route(API + "/user/getStaticUrlWithToken", call -> home.page(call, true));
        server.route(API + "/user/getVoiceRecognitionToken", ReleaseHome::voiceToken);
        server.route(API + "/user/getAdList", call -> named("adList", home.ads));
        server.route(API + "/user/getNoticeList", call -> named("noticeList", home.notices));
        server.route(API + "/user/driverGetUnTakedPoolingOrders", home::untakenPooling);
        server.route(API + "/travel/takeOrder", call -> home.take(call, false));
        server.route(API + "/pooling/takePoolingOrder", call -> home.take(call, true).toString());
        server.route(API + "/user/drLogout", ReleaseHome::logout);
        server.route(API + "/user/sendSmsForUsername", home::sendSmsForUsername);
        server.route(API + "/user/checkSmsForUsername", home::checkSmsForUsername);
        server.route(API + "/user/changeUsername", home::changeUsername);
        server.route("/release/auth/mobile/dr/loginByOther", ReleaseHome::thirdLogin);
        server.route("/release/auth/mobile/dr/alipaylogin", ReleaseHome::aliUid);
        server.route(API + "/pooling/driverGetDriverClassInfo", call -> home.classDetails(call));
        server.route(API + "/pooling/travelStart", call -> home.classAction(call, "start"));
        server.route(API + "/pooling/travelEnd", call -> home.classAction(call, "end"));
        server.route(API + "/pooling/cancelDriverClass", call -> home.classAction(call, "cancel"));
        server.route(API + "/pooling/createPoolingQrcode", home::qrCode);
    }

    // ---- home and service state --------------------------------------------------------------

    /** The home page: service state, today's figures from the driver's orders, open orders and classes. */
    private JsonObject index(StandInServer.Driver driver) {
        Home home = home(driver);
        JsonObject data = new JsonObject();
        data.addProperty("inServiceFlag", home.inService.isEmpty() ? 0 : 1);
        data.addProperty("faceCheckFlag", driver.faceReAuth);
        data.addProperty("driverRestFlag", 1);
        data.addProperty("timeRange", 20);
        JsonArray open = new JsonArray();
        int done = 0, rated = 0;
        double amount = 0, stars = 0;
        for (JsonObject order : server.releaseOrders.values()) {
            if (!driver.uid.equals(string(order, "driverUid"))) continue;
            int status = order.has("orderStatus") ? order.get("orderStatus").getAsInt() : 0;
            if (order.has("evaluation")) {
                rated++;
                stars += order.get("evaluation").getAsDouble();
            }
            if (status >= 25 && status != 30) {
                Long ended = ReleaseOrders.stamp(order, 25);
                if (ended == null || !StandInServer.today(ended)) continue;
                done++;
                amount += order.has("payAmount") ? order.get("payAmount").getAsDouble() : 0;
            } else if (status < 25 && !"CJZX".equals(string(order, "serviceType"))) {
                open.add(order);
            }
        }
        data.addProperty("dayOrderCount", done);
        data.addProperty("dayAmount", amount);
        data.addProperty("dayOnlineHour", driver.hoursOnLineToday());
        data.addProperty("evaluation", rated == 0 ? 0 : Math.round(stars / rated * 10) / 10.0);
        data.add("orderList", open);
        JsonArray classes = new JsonArray();
        for (JsonObject driverClass : server.releaseClasses.values()) {
            if (driver.uid.equals(string(driverClass, "driverUid")) && driverClass.get("cancelFlag").getAsInt() == 0
                    && !"已结束".equals(string(driverClass, "orderStatusStr"))) {
                classes.add(row(driverClass, home));
            }
        }
        data.add("driverClassList", classes);
        data.add("serviceList", gson.toJsonTree(home.services));
        JsonArray inService = new JsonArray();
        for (JsonObject service : home.services) {
            if (home.inService.contains(service.get("serviceProject").getAsInt())) inService.add(service);
        }
        data.add("inService", inService);
        return data;
    }

    private Object inWorking(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        Home home = home(driver);
        String project = call.param("inService");
        for (JsonObject service : home.services) {
            if (service.get("serviceProject").getAsString().equals(project)) {
                driver.online(true);
                home.inService.clear();
                home.inService.add(service.get("serviceProject").getAsInt());
                driver.onlineStatus = "1";
                return index(driver);
            }
        }
        throw new StandInServer.Refusal(1, "该服务未认证");
    }

    private Object outWorking(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        driver.online(false);
        home(driver).inService.clear();
        driver.onlineStatus = "0";
        return index(driver);
    }

    private static JsonObject settings(Home home) {
        JsonObject data = new JsonObject();
        data.addProperty("voiceSwitch", home.voiceSwitch);
        return data;
    }

    private Object setSettings(StandInServer.Call call) {
        Home home = home(StandInServer.requireDriver(call));
        if (call.param("voiceSwitch") != null) home.voiceSwitch = Integer.parseInt(call.param("voiceSwitch"));
        return settings(home);
    }

    private Object editSchema(StandInServer.Call call) {
        home(StandInServer.requireDriver(call)).city = call.param("city");
        return new JsonObject();
    }

    private Object heatMap(StandInServer.Call call) {
        StandInServer.requireDriver(call);
        return restUrl(server.url() + "/heatmap?serviceType=" + call.param("serviceType")
                + "&latitude=" + call.param("latitude") + "&longitude=" + call.param("longitude"));
    }

    private Object page(StandInServer.Call call, boolean withToken) {
        String url = server.url() + "/page/" + call.param("type");
        if (withToken) url += "?token=" + StandInServer.requireDriver(call).token;
        return restUrl(url);
    }

    private static Object voiceToken(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject data = new JsonObject();
        data.addProperty("aliAccessToken", Integer.toHexString(Objects.hash(driver.token, "voice")));
        data.addProperty("expireTime", System.currentTimeMillis() / 1000 + 3600);
        return data;
    }

    private static Object logout(StandInServer.Call call) {
        StandInServer.requireDriver(call).token = null;
        return "";
    }

    // ---- orders ------------------------------------------------------------------------------

    /** The intercity passenger orders no driver has taken yet, ten a page from "offset". */
    private Object untakenPooling(StandInServer.Call call) {
        double[] here = position(StandInServer.requireDriver(call));
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject order : server.releaseOrders.values()) {
            if ("CJZX".equals(string(order, "serviceType")) && string(order, "driverUid") == null && index++ >= offset * 10 && list.size() < 10) {
                JsonObject row = order.deepCopy();
                list.add(row);
                JsonArray at = order.getAsJsonArray("startLocation");
                if (at != null && here != null) {
                    row.addProperty("startDistance", String.format("%.1fkm", ReleaseOrders.km(here[0], here[1], at.get(1).getAsDouble(), at.get(0).getAsDouble())));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("unTakedOrderList", list);
        return data.toString();
    }

    /** Where the driver last was ({lat, lng}) as the push line's LOCATION frames tell it, or null. */
    private double[] position(StandInServer.Driver driver) {
        double[] at = null;
        for (String frame : server.push.received()) {
            JsonObject msg = JsonParser.parseString(frame).getAsJsonObject();
            if ("LOCATION".equals(string(msg, "type")) && driver.uid.equals(string(msg, "clientId"))) {
                at = new double[]{msg.get("latitude").getAsDouble(), msg.get("longitude").getAsDouble()};
            }
        }
        return at;
    }

    /** The driver takes the order, unless another driver has or it is no order of this kind. */
    private JsonObject take(StandInServer.Call call, boolean pooling) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject order = server.releaseOrders.get(call.param("orderId"));
        if (order == null || pooling != "CJZX".equals(string(order, "serviceType"))) {
            throw new StandInServer.Refusal(1, "订单不存在");
        }
        if (string(order, "driverUid") != null && !driver.uid.equals(string(order, "driverUid"))) {
            throw new StandInServer.Refusal(1, "订单已被其他司机接走");
        }
        order.addProperty("driverUid", driver.uid);
        order.addProperty(pooling ? "poolingOrderStatus" : "orderStatus", 5);
        order.addProperty(pooling ? "poolingOrderStatusStr" : "orderStatusStr", "已接单");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", string(order, "orderId"));
        return data;
    }

    // ---- intercity classes -------------------------------------------------------------------

    private JsonObject driverClass(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject driverClass = server.releaseClasses.get(call.param("driverClassId"));
        if (driverClass == null || !driver.uid.equals(string(driverClass, "driverUid"))) {
            throw new StandInServer.Refusal(1, "车次不存在");
        }
        return driverClass;
    }

    /** The class with its passengers' orders (those of server.releaseOrders naming it). */
    private Object classDetails(StandInServer.Call call) {
        JsonObject data = driverClass(call).deepCopy();
        JsonArray orders = new JsonArray();
        for (JsonObject order : server.releaseOrders.values()) {
            if (data.get("driverClassId").getAsString().equals(string(order, "driverClassId"))) orders.add(order);
        }
        data.add("orderList", orders);
        return data;
    }

    /** Starts a class not yet started, ends a started one, cancels one not started. */
    private Object classAction(StandInServer.Call call, String action) {
        JsonObject driverClass = driverClass(call);
        boolean started = driverClass.get("startFlag").getAsInt() == 1;
        if (driverClass.get("cancelFlag").getAsInt() == 1 || "已结束".equals(string(driverClass, "orderStatusStr"))) {
            throw new StandInServer.Refusal(1, "车次已结束");
        }
        switch (action) {
            case "start":
                if (started) throw new StandInServer.Refusal(1, "车次已发车");
                driverClass.addProperty("startFlag", 1);
                driverClass.addProperty("orderStatusStr", "已发车");
                break;
            case "end":
                if (!started) throw new StandInServer.Refusal(1, "车次未发车");
                driverClass.addProperty("orderStatusStr", "已结束");
                break;
            default:
                if (started) throw new StandInServer.Refusal(1, "车次已发车，不能取消");
                driverClass.addProperty("cancelFlag", 1);
                driverClass.addProperty("orderStatusStr", "已取消");
        }
        return new JsonObject();
    }

    private Object qrCode(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("qrCode", server.url() + "/pooling/join?driverClassId=" + string(driverClass(call), "driverClassId"));
        return data;
    }

    // ---- account: phone change, third-party login ---------------------------------------------

    /** Type 0: a code to the driver's own phone; type 1: to a new phone no other account has. */
    private Object sendSmsForUsername(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        String phone = call.param("neoUsername");
        if ("0".equals(call.param("type")) ? !driver.phone.equals(phone) : server.hasDriver(phone)) {
            throw new StandInServer.Refusal(1, "0".equals(call.param("type")) ? "手机号与当前账号不符" : "该手机号已注册");
        }
        server.sendCode(phone);
        return new JsonObject();
    }

    private Object checkSmsForUsername(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        String code = call.param("code");
        if (code == null || !code.equals(server.smsCode(driver.phone))) throw new StandInServer.Refusal(101, "验证码错误");
        home(driver).checkedOldCode = code;
        return new JsonObject();
    }

    private Object changeUsername(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        String phone = call.param("neoUsername"), code = call.param("neoCode");
        if (home(driver).checkedOldCode == null || !home(driver).checkedOldCode.equals(call.param("oldCode"))) {
            throw new StandInServer.Refusal(1, "原手机号未验证");
        }
        if (code == null || !code.equals(server.smsCode(phone))) throw new StandInServer.Refusal(101, "验证码错误");
        home(driver).checkedOldCode = null;
        server.changePhone(driver, phone);
        return new JsonObject();
    }

    /**
     * No third-party account is bound to a phone here (the SMS login, StandInServer.codeLogin,
     * keeps no openId), so each answers not bound and the app asks for a phone.
     */
    private static Object thirdLogin(StandInServer.Call call) {
        if (call.param("openId") == null) throw new StandInServer.Refusal(1, "授权失败");
        JsonObject data = new JsonObject();
        data.addProperty("bind", false);
        return data;
    }

    /** The Alipay user of an auth code (the code the Alipay sign-in gave the app). */
    private static Object aliUid(StandInServer.Call call) {
        String code = call.param("code");
        if (code == null || code.isEmpty()) throw new StandInServer.Refusal(1, "授权失败");
        JsonObject data = new JsonObject();
        // The id is built from the auth code's hash, and Alipay is never asked. So two sign-ins by
        // one Alipay user give two ids, unlike Alipay's code exchange, which always gives the same
        // user id for the same account.
        data.addProperty("aliUid", "2088" + Integer.toUnsignedString(code.hashCode()));
        return data;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static JsonObject restUrl(String url) {
        JsonObject data = new JsonObject();
        data.addProperty("restUrl", url);
        return data;
    }

    private static JsonObject named(String name, List<JsonObject> items) {
        JsonObject data = new JsonObject();
        data.add(name, gson.toJsonTree(items));
        return data;
    }

    /** A class under the names the home's row reads: its day and time, its line's ends, the driver's intercity service. */
    private static JsonObject row(JsonObject driverClass, Home home) {
        JsonObject row = driverClass.deepCopy();
        row.addProperty("orderTimeStr", string(driverClass, "startTimeStr"));
        row.addProperty("startAddress", string(driverClass, "startPointStr"));
        row.addProperty("endAddress", string(driverClass, "endPointStr"));
        for (JsonObject service : home.services) {
            String name = string(service, "serviceProjectName");
            if (name != null && name.contains("城际")) row.addProperty("orderServiceProjectStr", name);
        }
        return row;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
