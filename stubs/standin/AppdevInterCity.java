// Part of the backend stand-in (StandInServer): the endpoints of the dirver tree's intercity pooling, qualification and face screens (appdev API).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The intercity state: the operator's lines (stations with [longitude, latitude]), the lines each
 * driver applied for or may run, the driver's recharge balance and payments; a class is a driver
 * order in the server's shared appdev order store (its passengers and stations inside it).
 */
public final class AppdevInterCity {
    private static final String[] DRIVER_STATES = {"1", "待发车", "5", "行程中", "10", "已结束", "30", "已取消"};
    private static final String[] PASSENGER_STATES = {"1", "待支付", "5", "待出发", "10", "待上车", "15", "已上车",
            "20", "未上车", "30", "已完成"};

    private final StandInServer server;
    /** The operator's lines by id. */
    public final Map<String, JsonObject> lines = new LinkedHashMap<>();
    /** Per driver uid: line id -> "1" applied (in review), "2" open to run. */
    public final Map<String, Map<String, String>> driverLines = new HashMap<>();
    /** Per driver uid: the recharge balance the intercity pay screen offers. */
    public final Map<String, Double> recharge = new HashMap<>();
    /** Third-party payments asked for (Alipay/WeChat), each unpaid until a test's call pays it. */
    public final List<JsonObject> payments = new ArrayList<>();
    /** Per driver uid: the score passengers gave (5 until a test sets another). */
    public final Map<String, Double> levels = new HashMap<>();
    /** The QR code of each driver order's current station, by order id. */
    public final Map<String, String> qrCodes = new HashMap<>();


    /** Per driver uid: the face record of the last passed face check (realCheckPic, realCheck). */
    public final Map<String, JsonObject> faces = new HashMap<>();

    private AppdevInterCity(StandInServer server) {
        this.server = server;
    }

    public static AppdevInterCity of(StandInServer server) {
        return server.area(AppdevInterCity.class);
    }

    static void register(StandInServer server) {
        AppdevInterCity ic = server.add(new AppdevInterCity(server));
        String p = StandInServer.APPDEV + "/pooling/";
        server.route(StandInServer.APPDEV + "/user/getDriverStatus", ic::driverStatus);
        server.route(p + "user/getDriverCount", ic::count);
        server.route(p + "class/driverGetClass", ic::classes);
        server.route(p + "class/driverGetLineInfo", ic::lineInfo);
        server.route(p + "getDriverUseableLineList", call -> ic.lineList(call, "2", true));
        server.route(p + "getDriverLineList", call -> ic.lineList(call, null, false));
        server.route(p + "applyDriverLine", ic::apply);
        server.route(p + "driverCreateClass", ic::createClass);
        server.route(p + "order/getDriverOrderList", ic::orderList);
        server.route(p + "order/getDriverOrderInfo", call -> ic.orderInfo(ic.order(call, "orderId")));
        server.route(p + "order/startDriverOrder", ic::start);
        server.route(p + "order/nextStation", ic::nextStation);
        server.route(p + "order/getDriverOrderEndType", call -> object("endType", ic.endType(ic.order(call, "driverOrderId"))));
        server.route(p + "order/endDriverOrder", call -> ic.end(call, "1"));
        server.route(p + "order/endDriverOrderEarly", call -> ic.end(call, "15"));
        server.route(p + "order/endDriverOrderWithError", call -> ic.end(call, "10"));
        server.route(p + "order/cancelDriverOrder", ic::cancel);
        server.route(p + "order/getQrcode", ic::qrCode);
        server.route(p + "order/confirmPassengerGetOnCar", call -> ic.passengerStep(call, "15", "", 1));
        server.route(p + "order/confirmPassengerDonotGetOnCar", call -> ic.passengerStep(call, "20", "5", 0));
        server.route(p + "order/confirmPassengerGetOffCar", call -> ic.passengerStep(call, "30", "1", 1));
        server.route(p + "order/getPassengerOrderInfoForDriver", ic::passengerInfo);
        server.route(p + "order/getOnCarInfo", ic::passengerInfo);
        server.route(p + "order/createOrderAntongxingByDirver", ic::addPassenger);
        server.route(p + "order/getDriverRecharge", call -> object("useableDriverRecharge",
                ic.recharge.getOrDefault(StandInServer.requireDriver(call).uid, 0.0)));
        server.route(p + "order/driverPayOrder", ic::pay);
        String user = StandInServer.APPDEV + "/user/";
        server.route(user + "authRealCheck", ic::faceCheck);
    }

    // ---- what the operator and the passengers' side do (tests call these) ---------------------

    /** A line from the first station to the last; each station "name@longitude,latitude". */
    public JsonObject addLine(String name, String from, String to, double seatFee, int seats, String... stations) {
        JsonObject line = new JsonObject();
        line.addProperty("id", "L" + (lines.size() + 1));
        line.addProperty("lineName", name);
        line.addProperty("startDistrict", from);
        line.addProperty("endDistrict", to);
        line.addProperty("seatFee", seatFee);
        line.addProperty("seats", seats);
        JsonArray list = new JsonArray();
        for (String station : stations) {
            String[] at = station.split("[@,]");
            JsonObject s = new JsonObject();
            s.addProperty("stationNum", list.size() + 1);
            s.addProperty("stationId", line.get("id").getAsString() + "S" + (list.size() + 1));
            s.addProperty("stationName", at[0]);
            JsonArray location = new JsonArray();
            location.add(Double.parseDouble(at[1]));
            location.add(Double.parseDouble(at[2]));
            s.add("stationLocation", location);
            list.add(s);
        }
        line.addProperty("startStationName", stations[0].split("@")[0]);
        line.addProperty("endStationName", stations[stations.length - 1].split("@")[0]);
        line.add("stationList", list);
        lines.put(line.get("id").getAsString(), line);
        return line;
    }

    /** The operator opens the line to the driver (after an application, or at once). */
    public void openLine(StandInServer.Driver driver, String lineId) {
        driverLines.computeIfAbsent(driver.uid, k -> new LinkedHashMap<>()).put(lineId, "2");
    }

    /** A class of the driver on the line, the day and time (HH:mm): its driver order, no passengers yet; its id. */
    public String schedule(StandInServer.Driver driver, String lineId, LocalDate day, String startTime) {
        JsonObject line = line(lineId);
        LocalTime time = LocalTime.parse(startTime);
        JsonObject order = new JsonObject();
        String id = "D" + (server.appdevOrders.size() + 1);
        order.addProperty("id", id);
        order.addProperty("driverUid", driver.uid);
        order.add("lineId", line.get("id"));
        order.addProperty("classId", "C" + id);
        order.addProperty("driverClassId", "C" + id);
        order.add("lineName", line.get("lineName"));
        order.addProperty("startDate", day.toString());
        order.addProperty("times", time.toString());
        order.addProperty("startTime", time.toString());
        order.add("startPointDistrict", line.get("startDistrict"));
        order.add("endPointDistrict", line.get("endDistrict"));
        order.add("seatFee", line.get("seatFee"));
        order.add("availableSeatNo", line.get("seats"));
        order.addProperty("endType", "");
        order.add("passengers", new JsonArray());
        JsonArray stations = new JsonArray();
        for (JsonElement s : line.getAsJsonArray("stationList")) {
            JsonObject station = new JsonObject();
            station.add("stationId", s.getAsJsonObject().get("stationId"));
            station.add("stationName", s.getAsJsonObject().get("stationName"));
            station.add("stationNum", s.getAsJsonObject().get("stationNum"));
            station.add("location", s.getAsJsonObject().get("stationLocation"));
            station.addProperty("arriveTime", time.plusMinutes(30L * stations.size()).toString());
            station.addProperty("stationStatus", "1");
            stations.add(station);
        }
        order.add("stations", stations);
        setState(order, "1");
        server.appdevOrders.put(id, order);
        return id;
    }

    /** A passenger books seats on the driver order from one station to another (paid unless unpaid). */
    public JsonObject book(String orderId, String nickName, String phone, int persons, int from, int to, boolean paid) {
        JsonObject order = server.appdevOrders.get(orderId);
        JsonArray stations = order.getAsJsonArray("stations");
        JsonObject up = stations.get(from).getAsJsonObject(), down = stations.get(to).getAsJsonObject();
        if (persons > order.get("availableSeatNo").getAsInt()) throw new StandInServer.Refusal(1, "剩余座位不足");
        JsonObject passenger = new JsonObject();
        passenger.addProperty("id", "P" + UUID.randomUUID().toString().substring(0, 8));
        passenger.addProperty("driverOrderId", orderId);
        passenger.addProperty("personNum", persons);
        passenger.addProperty("nickName", nickName);
        passenger.addProperty("userName", phone);
        passenger.addProperty("needPickup", 0);
        passenger.addProperty("needPickupStr", "站点上车");
        passenger.addProperty("startStationId", up.get("stationId").getAsString());
        passenger.addProperty("endStationId", down.get("stationId").getAsString());
        passenger.addProperty("startStationName", up.get("stationName").getAsString());
        passenger.addProperty("endStationName", down.get("stationName").getAsString());
        passenger.add("pickupLocation", up.get("location"));
        passenger.add("getSendLocation", down.get("location"));
        passenger.addProperty("money", persons * order.get("seatFee").getAsDouble());
        passenger.addProperty("getOnFlag", 0);
        passenger.addProperty("endType", "");
        setState(passenger, paid ? "5" : "1");
        order.getAsJsonArray("passengers").add(passenger);
        order.addProperty("availableSeatNo", order.get("availableSeatNo").getAsInt() - persons);
        return passenger;
    }

    /** The driver's credential records, as the join forms keep them (AppdevHome). */
    public JsonObject credentials(StandInServer.Driver driver) {
        return AppdevHome.credentials(server, driver);
    }

    /**
     * What the person centre's certification entry shows (added to the driver record): auth is
     * 已通过 once every credential is verified, carAuth 已认证 once the driving permit is; the car
     * is the one the permit names.
     */
    static void authState(StandInServer server, StandInServer.Driver driver, JsonObject data) {
        JsonObject all = of(server).credentials(driver);
        boolean passed = true;
        for (String[] record : new String[][]{{"idCardInfo", "idNoAuth"}, {"driverInfo", "driverAuth"},
                {"drivingPermitInfo", "permitAuth"}, {"netCarInfo", "networkAuth"}}) {
            passed &= "已认证".equals(all.getAsJsonObject(record[0]).get(record[1]).getAsString());
        }
        JsonObject permit = all.getAsJsonObject("drivingPermitInfo");
        boolean car = "已认证".equals(permit.get("permitAuth").getAsString());
        data.addProperty("auth", passed ? "已通过" : "未通过");
        data.addProperty("carAuth", car ? "已认证" : "未认证");
        JsonObject tabCar = new JsonObject();
        if (permit.has("plate_num")) {
            tabCar.add("car_plate_number", permit.get("plate_num"));
            tabCar.add("carBrand", permit.get("model"));
            tabCar.add("carGroupName", permit.get("vehicle_type"));
            tabCar.add("car_pic", permit.get("pic1"));
            tabCar.addProperty("car_register_date", LocalDate.parse(permit.get("register_date").getAsString().replaceAll("\\D", ""),
                    DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        tabCar.addProperty("validate_status", car ? 3 : 1);
        data.add("tabCar", tabCar);
    }

    /** The face check passed with the uploaded photo: the record is kept and no check is due any more. */
    private Object faceCheck(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        if (!AppdevHome.uploaded(server, call.param("realCheckPic"))) throw new StandInServer.Refusal(1, "照片未上传");
        JsonObject face = new JsonObject();
        face.addProperty("realCheckPic", call.param("realCheckPic"));
        face.addProperty("realCheck", call.param("realCheck"));
        faces.put(driver.uid, face);
        driver.faceReAuth = 0;
        return new JsonObject();
    }

    // ---- endpoints -----------------------------------------------------------------------------

    private Object driverStatus(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject data = new JsonObject();
        data.addProperty("uid", driver.uid);
        data.addProperty("driverReviewStatus", driver.reviewStatus);
        return data;
    }

    /** Today's orders of the driver that did not end cancelled, and what their passengers paid. */
    private Object count(StandInServer.Call call) {
        int orders = 0;
        double money = 0;
        for (JsonObject order : driverOrders(StandInServer.requireDriver(call))) {
            if (!order.get("startDate").getAsString().equals(LocalDate.now().toString())
                    || order.get("driverOrderStatus").getAsString().equals("30")) continue;
            orders++;
            for (JsonElement p : order.getAsJsonArray("passengers")) {
                if (!p.getAsJsonObject().get("passengerOrderStatus").getAsString().matches("1|20")) {
                    money += p.getAsJsonObject().get("money").getAsDouble();
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderCount", orders);
        data.addProperty("money", money);
        data.addProperty("level", levels.getOrDefault(call.driver.uid, 5.0));
        return data;
    }

    /** pageType 1: the classes still to run; 2: the classes of the date. */
    private Object classes(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject order : driverOrders(StandInServer.requireDriver(call))) {
            String state = order.get("driverOrderStatus").getAsString();
            boolean wanted = "2".equals(call.param("pageType"))
                    ? order.get("startDate").getAsString().equals(call.param("date"))
                    : state.equals("1") || state.equals("5");
            if (!wanted) continue;
            JsonObject item = new JsonObject();
            for (String name : new String[]{"lineId", "classId", "startDate", "times", "lineName",
                    "startPointDistrict", "endPointDistrict"}) {
                item.add(name, order.get(name));
            }
            item.addProperty("classStatus", String.valueOf(List.of("1", "5", "10", "30").indexOf(state) + 1));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("driverClassList", list);
        return data;
    }

    private Object lineInfo(StandInServer.Call call) {
        StandInServer.requireDriver(call);
        JsonObject line = line(call.param("lineId"));
        JsonObject info = new JsonObject();
        info.add("id", line.get("id"));
        info.add("lineName", line.get("lineName"));
        JsonArray stations = line.getAsJsonArray("stationList").deepCopy();
        for (JsonObject order : server.appdevOrders.values()) {
            if (!order.has("classId") || !order.get("classId").getAsString().equals(call.param("classId"))) continue;
            for (int i = 0; i < stations.size(); i++) {
                stations.get(i).getAsJsonObject().add("startTime", order.getAsJsonArray("stations").get(i).getAsJsonObject().get("arriveTime"));
            }
        }
        info.add("stationList", stations);
        JsonObject data = new JsonObject();
        data.add("lineInfo", info);
        return data;
    }

    /** The lines in the given state for the driver (null: the lines not applied for yet). */
    private Object lineList(StandInServer.Call call, String state, boolean useable) {
        Map<String, String> mine = driverLines.getOrDefault(StandInServer.requireDriver(call).uid, Map.of());
        JsonArray list = new JsonArray();
        for (JsonObject line : lines.values()) {
            String s = mine.get(line.get("id").getAsString());
            if (useable ? state.equals(s) : s == null) list.add(line);
        }
        JsonObject data = new JsonObject();
        data.add("tpoolingLineList", list);
        return data;
    }

    /** lineId: ids joined with commas (a trailing one too); each becomes an application in review. */
    private Object apply(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        String ids = call.param("lineId") == null ? "" : call.param("lineId");
        List<String> applied = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) continue;
            line(id);
            applied.add(id);
        }
        if (applied.isEmpty()) throw new StandInServer.Refusal(1, "请选择线路");
        for (String id : applied) driverLines.computeIfAbsent(driver.uid, k -> new LinkedHashMap<>()).putIfAbsent(id, "1");
        return new JsonObject();
    }

    /** One class (and its driver order) a day from startDate to endDate at startTime, on a line open to the driver. */
    private Object createClass(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject line = line(call.param("lineId"));
        if (!"2".equals(driverLines.getOrDefault(driver.uid, Map.of()).get(call.param("lineId")))) {
            throw new StandInServer.Refusal(1, "该线路未开通");
        }
        LocalDate from = LocalDate.parse(call.param("startDate")), to = LocalDate.parse(call.param("endDate"));
        if (to.isBefore(from)) throw new StandInServer.Refusal(1, "最晚出发日期不能早于最早出发日期");
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            schedule(driver, line.get("id").getAsString(), day, call.param("startTime"));
        }
        return new JsonObject();
    }

    /** type 1: running (to start or under way), 10: ended, 30: cancelled; ten a page. */
    private Object orderList(StandInServer.Call call) {
        String type = call.param("type");
        List<JsonObject> wanted = new ArrayList<>();
        for (JsonObject order : driverOrders(StandInServer.requireDriver(call))) {
            String state = order.get("driverOrderStatus").getAsString();
            if ("1".equals(type) ? state.equals("1") || state.equals("5") : state.equals(type)) wanted.add(summary(order));
        }
        int page = call.param("pageNo") == null ? 1 : Integer.parseInt(call.param("pageNo"));
        JsonArray list = new JsonArray();
        wanted.stream().skip((page - 1) * 10L).limit(10).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("orderList", list);
        return data;
    }

    /** The home screen's intercity orders: those to start or under way. */
    static Object ordersForIndex(StandInServer server, StandInServer.Driver driver) {
        JsonArray list = new JsonArray();
        for (JsonObject order : of(server).driverOrders(driver)) {
            if (order.get("driverOrderStatus").getAsString().matches("1|5")) list.add(summary(order));
        }
        JsonObject data = new JsonObject();
        data.add("orderList", list);
        return data;
    }

    private Object orderInfo(JsonObject order) {
        JsonObject data = summary(order);
        for (String name : new String[]{"lineId", "classId", "driverClassId", "seatFee", "startTime", "availableSeatNo"}) {
            data.add(name, order.get(name));
        }
        JsonArray passengers = new JsonArray(), stations = new JsonArray();
        for (JsonElement p : order.getAsJsonArray("passengers")) passengers.add(passengerRow(p.getAsJsonObject()));
        JsonArray next = null;
        for (JsonElement s : order.getAsJsonArray("stations")) {
            JsonObject station = s.getAsJsonObject().deepCopy();
            if (next == null && station.get("stationStatus").getAsString().equals("1")) next = station.getAsJsonArray("location");
            JsonArray on = new JsonArray(), off = new JsonArray();
            for (JsonElement p : order.getAsJsonArray("passengers")) {
                JsonObject row = p.getAsJsonObject().deepCopy();
                row.add("userName", passengerRow(row).get("userName")); // the phone's last four digits, as the passenger list shows
                if (row.get("startStationId").equals(station.get("stationId"))) on.add(row);
                if (row.get("endStationId").equals(station.get("stationId"))) off.add(row);
            }
            station.add("getonPassengerList", on);
            station.add("getoffPassengerList", off);
            stations.add(station);
        }
        data.add("passengerOrderList", passengers);
        data.add("stationInfoList", stations);
        data.add("nextPosition", order.get("driverOrderStatus").getAsString().matches("1|5") ? next : null);
        data.addProperty("cancelOrderCheck", cancellable(order));
        return data;
    }

    private Object start(StandInServer.Call call) {
        JsonObject order = order(call, "driverOrderId");
        if (!order.get("driverOrderStatus").getAsString().equals("1")) throw new StandInServer.Refusal(1, "行程已开始");
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            JsonObject passenger = p.getAsJsonObject();
            if (passenger.get("passengerOrderStatus").getAsString().equals("1")) throw new StandInServer.Refusal(1, "还有乘客未支付");
            if (passenger.get("passengerOrderStatus").getAsString().equals("5")) setState(passenger, "10");
        }
        setState(order, "5");
        return new JsonObject();
    }

    /** The driver leaves the station under way (the first not yet left). */
    private Object nextStation(StandInServer.Call call) {
        JsonObject order = order(call, "driverOrderId");
        JsonObject current = current(order);
        if (!order.get("driverOrderStatus").getAsString().equals("5") || current == null
                || !current.get("stationId").getAsString().equals(call.param("stationId"))) {
            throw new StandInServer.Refusal(1, "不能前往下一站");
        }
        current.addProperty("stationStatus", "5");
        qrCodes.remove(order.get("id").getAsString());
        return new JsonObject();
    }

    /** "1": every station but the last left and nobody waiting or aboard; "2": stations left to run; "3": passengers unsettled. */
    private String endType(JsonObject order) {
        JsonArray stations = order.getAsJsonArray("stations");
        JsonObject current = current(order);
        if (current != null && current != stations.get(stations.size() - 1)) return "2";
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            if (p.getAsJsonObject().get("passengerOrderStatus").getAsString().matches("10|15")) return "3";
        }
        return "1";
    }

    private Object end(StandInServer.Call call, String endType) {
        JsonObject order = order(call, "driverOrderId");
        if (!order.get("driverOrderStatus").getAsString().equals("5")) throw new StandInServer.Refusal(1, "行程未开始");
        if (endType.equals("1") && !endType(order).equals("1")) throw new StandInServer.Refusal(1, "还有站点或乘客未完成");
        for (JsonElement s : order.getAsJsonArray("stations")) {
            JsonObject station = s.getAsJsonObject();
            if (station.get("stationStatus").getAsString().equals("1")) station.addProperty("stationStatus", endType.equals("1") ? "10" : "5");
        }
        order.addProperty("endType", endType);
        setState(order, "10");
        return new JsonObject();
    }

    private Object cancel(StandInServer.Call call) {
        JsonObject order = order(call, "driverOrderId");
        if (!cancellable(order)) throw new StandInServer.Refusal(1, "已有乘客的订单不能取消");
        setState(order, "30");
        return new JsonObject();
    }

    /** The QR code passengers scan to board at the station under way: its text and a picture of it. */
    private Object qrCode(StandInServer.Call call) {
        JsonObject order = order(call, "driverOrderId");
        if (!order.get("driverOrderStatus").getAsString().equals("5") || current(order) == null) {
            throw new StandInServer.Refusal(1, "当前没有可用的二维码");
        }
        String code = qrCodes.computeIfAbsent(order.get("id").getAsString(),
                id -> id + ":" + current(order).get("stationId").getAsString() + ":" + UUID.randomUUID().toString().substring(0, 8));
        JsonObject data = new JsonObject();
        data.addProperty("qrCode", code);
        data.addProperty("qrCodeBase64", picture(code));
        return data;
    }

    /** Boarded ("15"), did not board ("20"), got off ("30"): each from the state it follows. */
    private Object passengerStep(StandInServer.Call call, String state, String endType, int onFlag) {
        JsonObject order = order(call, "driverOrderId");
        JsonObject passenger = passenger(order, call.param("passengerOrderId"));
        String now = passenger.get("passengerOrderStatus").getAsString();
        boolean allowed = state.equals("30") ? now.equals("15") : now.equals("10") || now.equals("5");
        if (!allowed) throw new StandInServer.Refusal(1, "乘客状态已变更");
        if (state.equals("15") && !order.get("driverOrderStatus").getAsString().equals("5")) throw new StandInServer.Refusal(1, "行程未开始");
        setState(passenger, state);
        passenger.addProperty("endType", endType);
        passenger.addProperty("getOnFlag", onFlag);
        return new JsonObject();
    }

    /** A passenger order (orderId) on one of the driver's orders. */
    private Object passengerInfo(StandInServer.Call call) {
        String passengerOrderId = call.param("orderId");
        for (JsonObject order : driverOrders(StandInServer.requireDriver(call))) {
            for (JsonElement p : order.getAsJsonArray("passengers")) {
                JsonObject passenger = p.getAsJsonObject();
                if (!passenger.get("id").getAsString().equals(passengerOrderId)) continue;
                JsonObject data = passengerRow(passenger);
                for (String name : new String[]{"driverOrderId", "startStationName", "endStationName", "pickupLocation", "getSendLocation"}) {
                    data.add(name, passenger.get(name));
                }
                data.add("lineName", order.get("lineName"));
                data.addProperty("line", order.get("startPointDistrict").getAsString() + "-" + order.get("endPointDistrict").getAsString());
                data.add("startDate", order.get("startDate"));
                data.add("times", order.get("times"));
                data.add("username", passenger.get("userName"));
                data.add("passengerNum", data.get("userName"));
                data.addProperty("userHeader", "");
                data.addProperty("note", "");
                data.addProperty("substitutionFlag", 0);
                data.addProperty("callable", "0");
                data.addProperty("endReasonNote", "");
                data.addProperty("calReasonNote", "");
                data.addProperty("startStationNum", stationNum(order, passenger.get("startStationId")));
                data.addProperty("endStationNum", stationNum(order, passenger.get("endStationId")));
                JsonObject cost = new JsonObject();
                cost.add("seatCost", passenger.get("money"));
                cost.add("singlePersonCost", order.get("seatFee"));
                cost.addProperty("pickupCost", 0);
                cost.addProperty("sendCost", 0);
                cost.addProperty("refundMoney", 0);
                data.add("costInfo", cost);
                return data;
            }
        }
        throw new StandInServer.Refusal(1, "订单不存在");
    }

    /** The driver books a passenger who came to the car; the passenger pays through the driver. */
    private Object addPassenger(StandInServer.Call call) {
        JsonObject order = order(call, "driverOrderId");
        if (!order.get("driverOrderStatus").getAsString().equals("1")) throw new StandInServer.Refusal(1, "行程已开始，不能添加乘客");
        JsonArray stations = order.getAsJsonArray("stations");
        int from = -1, to = -1;
        for (int i = 0; i < stations.size(); i++) {
            String id = stations.get(i).getAsJsonObject().get("stationId").getAsString();
            if (id.equals(call.param("startStationID"))) from = i;
            if (id.equals(call.param("endStationID"))) to = i;
        }
        if (from < 0 || to <= from) throw new StandInServer.Refusal(1, "上车站点须在下车站点之前");
        String phone = call.param("username");
        book(order.get("id").getAsString(), phone, phone, Integer.parseInt(call.param("personNum")), from, to, false);
        return new JsonObject();
    }

    /** payWay 3 pays from the recharge balance at once; 2 (Alipay) and 1 (WeChat) ask the payment service. */
    private Object pay(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject passenger = null;
        for (JsonObject order : driverOrders(driver)) {
            for (JsonElement p : order.getAsJsonArray("passengers")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(call.param("passengerOrderId"))) passenger = p.getAsJsonObject();
            }
        }
        if (passenger == null) throw new StandInServer.Refusal(1, "订单不存在");
        if (!passenger.get("passengerOrderStatus").getAsString().equals("1")) throw new StandInServer.Refusal(1, "订单已支付");
        double amount = passenger.get("money").getAsDouble();
        String way = call.param("payWay");
        JsonObject data = new JsonObject();
        if ("3".equals(way)) {
            double balance = recharge.getOrDefault(driver.uid, 0.0);
            if (balance < amount) throw new StandInServer.Refusal(1, "余额不足");
            recharge.put(driver.uid, balance - amount);
            setState(passenger, "5");
            data.addProperty("needPay", "0");
            return data;
        }
        if (!"1".equals(way) && !"2".equals(way)) throw new StandInServer.Refusal(1, "请选择支付方式");
        JsonObject payment = new JsonObject();
        String id = "T" + (payments.size() + 1);
        payment.addProperty("id", id);
        payment.add("passengerOrderId", passenger.get("id"));
        payment.addProperty("amount", amount);
        payment.addProperty("payWay", way);
        payment.addProperty("paid", false);
        payments.add(payment);
        data.addProperty("needPay", "1");
        data.addProperty("charge", "out_trade_no=" + id + "&total_amount=" + amount);
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx-standin");
        wx.addProperty("partnerid", "standin");
        wx.addProperty("prepayid", id);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", UUID.randomUUID().toString().substring(0, 16));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Integer.toHexString((id + amount).hashCode()));
        wx.addProperty("extdata", passenger.get("id").getAsString());
        data.add("wxcharge", wx);
        return data;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private List<JsonObject> driverOrders(StandInServer.Driver driver) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : server.appdevOrders.values()) {
            if (order.has("driverUid") && order.get("driverUid").getAsString().equals(driver.uid)) list.add(order);
        }
        return list;
    }

    private JsonObject order(StandInServer.Call call, String name) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject order = server.appdevOrders.get(String.valueOf(call.param(name)));
        if (order == null || !order.has("driverUid") || !order.get("driverUid").getAsString().equals(driver.uid)) {
            throw new StandInServer.Refusal(1, "订单不存在");
        }
        return order;
    }

    private JsonObject line(String id) {
        JsonObject line = id == null ? null : lines.get(id);
        if (line == null) throw new StandInServer.Refusal(1, "线路不存在");
        return line;
    }

    private static JsonObject passenger(JsonObject order, String id) {
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new StandInServer.Refusal(1, "乘客订单不存在");
    }

    private static JsonObject current(JsonObject order) {
        for (JsonElement s : order.getAsJsonArray("stations")) {
            if (s.getAsJsonObject().get("stationStatus").getAsString().equals("1")) return s.getAsJsonObject();
        }
        return null;
    }

    private static boolean cancellable(JsonObject order) {
        return order.get("driverOrderStatus").getAsString().equals("1") && order.getAsJsonArray("passengers").size() == 0;
    }

    private static int stationNum(JsonObject order, JsonElement stationId) {
        for (JsonElement s : order.getAsJsonArray("stations")) {
            if (s.getAsJsonObject().get("stationId").equals(stationId)) return s.getAsJsonObject().get("stationNum").getAsInt();
        }
        return 0;
    }

    private static JsonObject summary(JsonObject order) {
        JsonObject data = new JsonObject();
        for (String name : new String[]{"id", "lineName", "startDate", "times", "startPointDistrict", "endPointDistrict",
                "driverOrderStatus", "driverOrderStatusStr", "endType"}) {
            data.add(name, order.get(name));
        }
        int persons = 0;
        double money = 0;
        for (JsonElement p : order.getAsJsonArray("passengers")) {
            persons += p.getAsJsonObject().get("personNum").getAsInt();
            money += p.getAsJsonObject().get("money").getAsDouble();
        }
        data.addProperty("personNum", persons);
        data.addProperty("totalMoney", money);
        return data;
    }

    private static JsonObject passengerRow(JsonObject passenger) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "personNum", "needPickupStr", "passengerOrderStatus", "passengerOrderStatusStr",
                "money", "endType", "nickName", "userName", "needPickup", "getOnFlag"}) {
            row.add(name, passenger.get(name));
        }
        String phone = passenger.get("userName").getAsString();
        row.addProperty("userName", phone.substring(Math.max(0, phone.length() - 4)));
        row.add("startAddress", passenger.get("startStationName"));
        row.add("endAddress", passenger.get("endStationName"));
        row.addProperty("times", "");
        return row;
    }

    private static void setState(JsonObject item, String state) {
        boolean driver = item.has("stations");
        String[] names = driver ? DRIVER_STATES : PASSENGER_STATES;
        item.addProperty(driver ? "driverOrderStatus" : "passengerOrderStatus", state);
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(state)) item.addProperty(driver ? "driverOrderStatusStr" : "passengerOrderStatusStr", names[i + 1]);
        }
    }

    private static JsonObject object(String name, Object value) {
        JsonObject data = new JsonObject();
        if (value instanceof Number) data.addProperty(name, (Number) value);
        else data.addProperty(name, String.valueOf(value));
        return data;
    }

    /** A square picture of the code's bits (what the passenger's camera reads), as Base64 PNG. */
    private static String picture(String code) {
        // The picture is not a QR symbol: each of its 256 pixels, row by row, is one bit of the
        // code's UTF-8 bytes (lowest bit first, the bytes repeating when the text is shorter than
        // 32), with no finder patterns or error correction, so a QR reader would not decode it and
        // only the qrCode text carries the value.
        byte[] bits = code.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int side = 16;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < side * side; i++) {
            boolean dark = ((bits[(i / 8) % bits.length] >> (i % 8)) & 1) == 1;
            image.setRGB(i % side, i / side, dark ? 0 : 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
