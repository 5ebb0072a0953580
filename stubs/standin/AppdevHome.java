// Part of the backend stand-in (StandInServer): the endpoints of the dirver tree's home, city-ride trips, orders, join forms, profile, wallet and messages (appdev API).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppdevHome {
    private static final String TRAVEL = StandInServer.APPDEV + "/travel/mobile/";

    /** What the dirver screens change of a driver, beside the account. */
    static final class Account {
        /** 0 takes the type (real time, booking, flight, station), 1 refuses it; the last is intercity. */
        final int[] takeOrderTypes = {0, 0, 0, 0, 1};
        /** "1" when new orders are read aloud (the person centre's switch). */
        String voiceSwitch = "1";
        /** The company the driver drives for (its wallet then lists the withdrawals); none for the platform's own. */
        String company = "";
        /** The bank card withdrawals go to (empty until the driver saves one). */
        String bankName = "", depositBank = "", bankCardNumber = "";
        /** Withdrawals applied for, oldest first, as the withdrawal history lists them. */
        final List<JsonObject> withdrawals = new ArrayList<>();
        /** The platform's messages to the driver, oldest first. */
        final List<JsonObject> messages = new ArrayList<>();
        /** The credentials the join forms submitted, by kind (idCardInfo, driverInfo, drivingPermitInfo, netCarInfo). */
        final Map<String, JsonObject> credentials = new HashMap<>();
    }

    /** The credentials a driver submits to join, with the form's photo fields and the record's state field. */
    private static final String[][] CREDENTIALS = {
            {"idCardInfo", "idNoPic1", "idNoPic2", "idNoAuth", "身份证"},
            {"driverInfo", "driverNoPic1", "driverNoPic2", "driverAuth", "驾驶证"},
            {"drivingPermitInfo", "drivingPermit1", "drivingPermit2", "permitAuth", "行驶证"},
            {"netCarInfo", "netCarPic1", "netCarPic2", "networkAuth", "网约车驾驶员证"}};
    /** The photos uploaded here, by the path each was given (the bytes as sent). */
    public final Map<String, byte[]> uploads = new HashMap<>();

    /** The least a driver may withdraw, in yuan. */
    static final double MIN_CASH = 10;

    private final StandInServer server;
    private final Map<String, Account> accounts = new HashMap<>();

    private AppdevHome(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        AppdevHome home = server.add(new AppdevHome(server));
        server.route(TRAVEL + "driverGetOrderList", home::offeredOrders);
        server.route(TRAVEL + "takeOrder", call -> home.take(call, false));
        server.route(TRAVEL + "takeDispatchOrder", call -> home.take(call, true));
        server.route(TRAVEL + "setUserTakeOrderType", home::setTakeOrderTypes);
        server.route(TRAVEL + "getHeatmapUrl", home::heatMap);
        server.route(TRAVEL + "driverGetOrderInfo", home::orderInfo);
        server.route(TRAVEL + "driverGotoPickUpPassengers", call -> home.advance(call, 5, 5));
        server.route(TRAVEL + "driverArrived", call -> home.advance(call, 5, 10));
        server.route(TRAVEL + "travelStar", call -> home.advance(call, 10, 15));
        server.route(TRAVEL + "travelEnd", call -> home.advance(call, 15, 20));
        server.route(TRAVEL + "setCancleDriver", home::cancel);
        server.route(TRAVEL + "getInTravelInfo", home::inTravel);
        server.route(TRAVEL + "getUserPayDetail", home::payDetail);
        server.route(TRAVEL + "getDriverUnFinishedOrder", call -> home.orders(call, "tabOrderUnFinishedList", 5, 10, 15));
        server.route(TRAVEL + "getDriverFinishedOrder", call -> home.orders(call, "tabOrderFinishedList", 20, 25, 35));
        server.route(TRAVEL + "getDriverCancelOrder", call -> home.orders(call, "tabOrderFinishedList", 30, 40));
        server.route(StandInServer.APPDEV + "/user/voiceRecognition/setVoiceSwitch", home::setVoiceSwitch);
        server.route(TRAVEL + "logout", home::logout);
        server.route(StandInServer.APPDEV + "/user/messages/getAllDriverMessage", home::messages);
        server.route(StandInServer.APPDEV + "/user/getDriverIncomeDetail", home::income);
        server.route(TRAVEL + "driverGetCashInfo", home::cashInfo);
        server.route(TRAVEL + "driverCashOut", home::cashOut);
        server.route(TRAVEL + "driverGetCashOutList", home::cashOuts);
        server.route(StandInServer.APPDEV + "/user/editBankInfo", home::editBank);
        server.route(StandInServer.APPDEV + "/upload", home::upload);
        server.route(StandInServer.APPDEV + "/user/authIDNumber", call -> home.credential(call, CREDENTIALS[0]));
        server.route(StandInServer.APPDEV + "/user/authDriver", call -> home.credential(call, CREDENTIALS[1]));
        server.route(StandInServer.APPDEV + "/user/authDrivingPermit", call -> home.credential(call, CREDENTIALS[2]));
        server.route(StandInServer.APPDEV + "/user/netCarLicense", call -> home.credential(call, CREDENTIALS[3]));
        server.route(StandInServer.APPDEV + "/user/getDriverAllAuthInfo", home::allAuthInfo);
        server.route(StandInServer.APPDEV + "/user/authCommit", home::commit);
        server.route(StandInServer.APPDEV + "/user/getJoinInfo", home::joinInfo);
        server.route(StandInServer.APPDEV + "/user/authJoinInfo", home::applyToJoin);
    }

    private Account account(StandInServer.Driver driver) {
        return accounts.computeIfAbsent(driver.uid, uid -> new Account());
    }

    // ---- orders ------------------------------------------------------------------------------

    /**
     * A passenger's order as the passenger app places it: offered to every driver on line, or,
     * with a driver, dispatched to that driver alone. Fares: 10 yuan and 2 yuan a kilometre.
     */
    public static JsonObject placeOrder(StandInServer server, String passengerPhone, String from, String to,
                                        double kilometres, StandInServer.Driver dispatchedTo) {
        JsonObject order = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        order.addProperty("id", id);
        order.addProperty("passenger_id", "p" + passengerPhone);
        order.addProperty("username", passengerPhone);
        order.addProperty("usernameEnd", passengerPhone.substring(passengerPhone.length() - 4));
        order.addProperty("user_logo", "");
        order.addProperty("substitutionFlag", 0);
        order.addProperty("order_status", 1);
        order.addProperty("order_type", 1);
        order.addProperty("order_type2", 0);
        order.addProperty("start_poinit", from);
        order.addProperty("end_point", to);
        order.add("start_poinit_location", point(120.15, 30.28));
        order.add("end_point_location", point(120.15 + kilometres / 100, 30.28));
        order.addProperty("appointment_time", now);
        order.addProperty("timestamp", now);
        order.addProperty("show_time", now);
        order.addProperty("exp_mileage", kilometres * 1000);
        order.addProperty("exp_time", (long) (kilometres * 120));
        order.addProperty("exp_amount", fare(kilometres));
        order.addProperty("gotoPickUp", 0);
        order.add("updateTimeList", new JsonObject());
        order.getAsJsonObject("updateTimeList").addProperty("status1", now);
        order.addProperty("driver_id", dispatchedTo == null ? "" : dispatchedTo.uid);
        order.addProperty("dispatched", dispatchedTo != null);
        synchronized (server) {
            server.appdevOrders.put(id, order);
        }
        server.area(AppdevHome.class).push(order, dispatchedTo);
        return order;
    }

    /**
     * Tells the drivers of a new order through the push server: the one it is dispatched to, or
     * every connected driver who takes its type.
     */
    private void push(JsonObject order, StandInServer.Driver dispatchedTo) {
        JsonObject message = new JsonObject();
        message.addProperty("orderId", order.get("id").getAsString());
        if (dispatchedTo != null) {
            message.addProperty("type", "ORDER_ASSIGN");
            server.push.send(dispatchedTo.uid, message.toString());
            return;
        }
        message.addProperty("type", "ORDER");
        message.addProperty("cu_phone", order.get("username").getAsString());
        message.addProperty("amount", order.get("exp_amount").getAsDouble());
        message.addProperty("startAdd", order.get("start_poinit").getAsString());
        message.addProperty("endAdd", order.get("end_point").getAsString());
        message.addProperty("content", order.get("passenger_id").getAsString());
        message.addProperty("startLongitude", order.getAsJsonArray("start_poinit_location").get(0).getAsDouble());
        message.addProperty("startLatitude", order.getAsJsonArray("start_poinit_location").get(1).getAsDouble());
        message.addProperty("endLongitude", order.getAsJsonArray("end_point_location").get(0).getAsDouble());
        message.addProperty("endLatitude", order.getAsJsonArray("end_point_location").get(1).getAsDouble());
        message.addProperty("order_type2", order.get("order_type2").getAsInt());
        message.addProperty("time", order.get("appointment_time").getAsLong());
        message.addProperty("exp_mileage", order.get("exp_mileage").getAsDouble());
        message.addProperty("exp_time", order.get("exp_time").getAsLong());
        for (String uid : server.push.clients().keySet()) {
            Account account = accounts.get(uid);
            if (account == null || account.takeOrderTypes[typeIndex(order)] == 0) server.push.send(uid, message.toString());
        }
    }

    /** The passenger cancels an order not yet under way; its driver, if any, is told through the push server. */
    public static void cancelByPassenger(StandInServer server, JsonObject order) {
        synchronized (server) {
            if (order.get("order_status").getAsInt() > 10) throw new IllegalStateException("the trip is under way");
            setStatus(order, 30);
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", "ORDER_CANCEL");
        message.addProperty("orderId", order.get("id").getAsString());
        String driver = order.get("driver_id").getAsString();
        if (driver.isEmpty()) server.push.broadcast(message.toString());
        else server.push.send(driver, message.toString());
    }

    private static double fare(double kilometres) {
        return 10 + 2 * kilometres;
    }

    /** A position as both APIs' orders give it: [lon, lat]. */
    public static JsonArray point(double lon, double lat) {
        JsonArray point = new JsonArray();
        point.add(lon);
        point.add(lat);
        return point;
    }

    /** The order type the driver's choice governs: real time, booking, flight, station. */
    private static int typeIndex(JsonObject order) {
        if (order.get("order_type").getAsInt() == 1) return 0;
        int type2 = order.get("order_type2").getAsInt();
        return type2 == 1 || type2 == 2 ? 2 : type2 == 3 || type2 == 4 ? 3 : 1;
    }

    /** The orders offered to an on-line driver: open, not dispatched, of the types the driver takes. */
    private Object offeredOrders(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonArray orders = new JsonArray(), passengers = new JsonArray();
        if ("1".equals(driver.onlineStatus)) {
            for (JsonObject order : cityOrders()) {
                if (order.get("order_status").getAsInt() == 1 && !order.get("dispatched").getAsBoolean()
                        && account(driver).takeOrderTypes[typeIndex(order)] == 0) {
                    orders.add(order);
                    JsonObject passenger = new JsonObject();
                    passenger.addProperty("username", order.get("username").getAsString());
                    passengers.add(passenger);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("tabOrderList", orders);
        data.add("passengerList", passengers);
        return data;
    }

    private JsonObject order(StandInServer.Call call, String name) {
        JsonObject order = server.appdevOrders.get(call.param(name));
        if (order == null) throw new StandInServer.Refusal(1, "订单不存在");
        return order;
    }

    /** The driver's own order (taken by or dispatched to the driver). */
    private JsonObject own(StandInServer.Call call, String name) {
        JsonObject order = order(call, name);
        if (!StandInServer.requireDriver(call).uid.equals(order.get("driver_id").getAsString())) {
            throw new StandInServer.Refusal(1, "不是您的订单");
        }
        return order;
    }

    private Object take(StandInServer.Call call, boolean dispatched) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        JsonObject order = dispatched ? own(call, "orderId") : order(call, "orderId");
        if (order.get("order_status").getAsInt() != 1 || (!dispatched && order.get("dispatched").getAsBoolean())) {
            throw new StandInServer.Refusal(1, "订单已被抢");
        }
        if (current(driver) != null) throw new StandInServer.Refusal(1, "您有未完成的订单");
        order.addProperty("driver_id", driver.uid);
        setStatus(order, 5);
        JsonObject taken = new JsonObject();
        taken.addProperty("type", "ORDER_RECIVE_END");
        taken.addProperty("orderId", order.get("id").getAsString());
        server.push.broadcast(taken.toString());
        return new JsonObject();
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("order_status", status);
        order.getAsJsonObject("updateTimeList").addProperty("status" + status, System.currentTimeMillis());
    }

    /** The city orders among the appdev orders (the intercity classes beside them have no order_status). */
    private List<JsonObject> cityOrders() {
        List<JsonObject> city = new ArrayList<>();
        for (JsonObject order : server.appdevOrders.values()) if (order.has("order_status")) city.add(order);
        return city;
    }

    /** The driver's order under way (taken, not yet ended or cancelled), or null. */
    JsonObject current(StandInServer.Driver driver) {
        for (JsonObject order : cityOrders()) {
            int status = order.get("order_status").getAsInt();
            if (driver.uid.equals(order.get("driver_id").getAsString()) && status >= 5 && status <= 15) return order;
        }
        return null;
    }

    /**
     * The dirver fields of the driver record: order types and city, the person centre's and the
     * home's figures (the trips ended today and their fares, today's hours on line, the passengers'
     * score), the order under way, if any.
     */
    static void driverRecord(StandInServer server, StandInServer.Driver driver, JsonObject data) {
        AppdevHome home = server.area(AppdevHome.class);
        JsonObject order = home.current(driver);
        Account account = home.account(driver);
        int ended = 0, today = 0;
        double fares = 0;
        for (JsonObject each : home.cityOrders()) {
            int status = each.get("order_status").getAsInt();
            if (!driver.uid.equals(each.get("driver_id").getAsString()) || status < 20 || status >= 40) continue;
            ended++;
            if (each.has("end_time") && StandInServer.today(each.get("end_time").getAsLong())) {
                today++;
                fares += each.get("order_amount").getAsDouble();
            }
        }
        data.addProperty("orderCount", ended);
        data.addProperty("orderDayCount", today);
        data.addProperty("dayMoneyCount", fares);
        data.addProperty("onlineTimeLength", String.valueOf(driver.hoursOnLineToday()));
        data.addProperty("driverStar", String.valueOf(AppdevInterCity.of(server).levels.getOrDefault(driver.uid, 5.0)));
        data.addProperty("company", account.company);
        data.addProperty("totalAuth", "3".equals(driver.reviewStatus) ? "已认证" : "未认证");
        data.addProperty("voiceSwitch", account.voiceSwitch);
        JsonObject user = data.getAsJsonObject("tabUser");
        int[] types = home.account(driver).takeOrderTypes;
        for (int i = 0; i < 4; i++) user.addProperty("takeOrderType" + (i + 1), types[i]);
        user.addProperty("takeOrderPooling", types[4]);
        if (!driver.takeOrderNation.isEmpty()) {
            user.add("takeOrderNation", new JsonArray());
            user.getAsJsonArray("takeOrderNation").add(driver.takeOrderNation);
        }
        data.addProperty("passenger_id", order == null ? "" : order.get("passenger_id").getAsString());
        data.addProperty("orderId", order == null ? "" : order.get("id").getAsString());
        data.addProperty("free", order == null ? 0 : 1);
        if (order != null) {
            data.addProperty("orderTime", order.get("timestamp").getAsLong());
            data.addProperty("order_status_text", statusText(order.get("order_status").getAsInt()));
        }
    }

    private static String statusText(int status) {
        return status == 5 ? "已去接乘客" : status == 10 ? "司机已到达" : "行程中";
    }

    private Object setTakeOrderTypes(StandInServer.Call call) {
        int[] types = account(StandInServer.requireDriver(call)).takeOrderTypes;
        for (int i = 0; i < 4; i++) types[i] = Integer.parseInt(call.param("takeOrderType" + (i + 1)));
        types[4] = Integer.parseInt(call.param("takeOrderPooling"));
        return new JsonObject();
    }

    /** The heat map page of the driver's city around the driver. */
    private Object heatMap(StandInServer.Call call) {
        StandInServer.requireDriver(call);
        JsonObject data = new JsonObject();
        data.addProperty("restUrl", server.url() + "/appmanager/share/heatmap?city=" + call.param("nationName")
                + "&lng=" + call.param("longitude") + "&lat=" + call.param("latitude"));
        return data;
    }

    private Object orderInfo(StandInServer.Call call) {
        StandInServer.requireDriver(call);
        JsonObject data = new JsonObject();
        data.add("orderInfo", order(call, "orderId"));
        return data;
    }

    /** Moves the driver's order from one trip state to the next, recording where and when. */
    private Object advance(StandInServer.Call call, int from, int to) {
        JsonObject order = own(call, "orderId");
        if (order.get("order_status").getAsInt() != from) throw new StandInServer.Refusal(1, "订单状态已改变");
        if (call.path.endsWith("driverGotoPickUpPassengers")) {
            if (order.get("gotoPickUp").getAsInt() == 1) throw new StandInServer.Refusal(1, "订单状态已改变");
            order.addProperty("gotoPickUp", 1);
            return new JsonObject();
        }
        setStatus(order, to);
        if (to == 15) {
            order.addProperty("start_time", System.currentTimeMillis());
            order.add("start_poinit_location_real", point(call.param("start_poinit_location_real_lon"), call.param("start_poinit_location_real_lat")));
        } else if (to == 20) {
            order.addProperty("end_time", System.currentTimeMillis());
            order.add("end_point_location_real", point(call.param("end_poinit_location_real_lon"), call.param("end_poinit_location_real_lat")));
            double kilometres = order.get("exp_mileage").getAsDouble() / 1000;
            order.addProperty("order_amount", fare(kilometres));
            order.addProperty("pay_status", 0);
            order.addProperty("virtualNumberTime", System.currentTimeMillis() + 30 * 60 * 1000L);
        }
        return new JsonObject();
    }

    private static JsonArray point(String lon, String lat) {
        return lon == null || lat == null ? null : point(Double.parseDouble(lon), Double.parseDouble(lat));
    }

    private Object cancel(StandInServer.Call call) {
        JsonObject order = own(call, "orderId");
        if (order.get("order_status").getAsInt() > 10) throw new StandInServer.Refusal(1, "行程已开始，无法取消");
        setStatus(order, 40);
        return new JsonObject();
    }

    /** The fare so far of a trip under way: the planned distance, the time since the start. */
    private Object inTravel(StandInServer.Call call) {
        JsonObject order = order(call, "orderId");
        double kilometres = order.get("exp_mileage").getAsDouble() / 1000;
        JsonElement start = order.get("start_time");
        long minutes = start == null ? 0 : (System.currentTimeMillis() - start.getAsLong()) / 60000;
        JsonObject data = new JsonObject();
        data.addProperty("drivedTimeStr", minutes + "分钟");
        data.addProperty("totalCost", String.valueOf(fare(kilometres)));
        data.addProperty("total_distance2", kilometres);
        return data;
    }

    /** The fee list of an ended trip: the start fare and the distance fare. */
    private Object payDetail(StandInServer.Call call) {
        JsonObject order = own(call, "order_id");
        if (!order.has("order_amount")) throw new StandInServer.Refusal(1, "行程未结束");
        double kilometres = order.get("exp_mileage").getAsDouble() / 1000;
        JsonObject pay = new JsonObject();
        pay.addProperty("order_amount", order.get("order_amount").getAsDouble());
        pay.addProperty("pay_status", order.get("pay_status").getAsInt());
        JsonArray items = new JsonArray();
        items.add(item("起步价", fare(0)));
        items.add(item("里程费", fare(kilometres) - fare(0)));
        JsonObject data = new JsonObject();
        data.add("tabPay", pay);
        data.add("tabOrder", order);
        data.add("orderPayItemList", items);
        return data;
    }

    private static JsonObject item(String name, double value) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("value", value);
        return item;
    }

    /** The driver's orders in these states, newest first, ten a page (offset: page from 1). */
    private Object orders(StandInServer.Call call, String name, int... states) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : cityOrders()) {
            int status = order.get("order_status").getAsInt();
            if (driver.uid.equals(order.get("driver_id").getAsString()) && Arrays.stream(states).anyMatch(s -> s == status)) list.add(order);
        }
        JsonObject data = new JsonObject();
        data.add(name, page(list, call.param("offset")));
        return data;
    }

    // ---- person centre, messages, wallet -------------------------------------------------------

    private Object setVoiceSwitch(StandInServer.Call call) {
        String voiceSwitch = call.param("voiceSwitch");
        if (!"0".equals(voiceSwitch) && !"1".equals(voiceSwitch)) throw new StandInServer.Refusal(1, "参数错误");
        account(StandInServer.requireDriver(call)).voiceSwitch = voiceSwitch;
        return new JsonObject();
    }

    /** Ends the session: the token no longer signs the driver in. */
    private Object logout(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        driver.token = null;
        driver.refreshToken = null;
        return new JsonObject();
    }

    /** A message of the platform to the driver, as the message centre lists it. */
    static void message(Account account, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(account.messages.size() + 1));
        message.addProperty("title", title);
        message.addProperty("title2", content);
        message.addProperty("content", content);
        message.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        account.messages.add(message);
    }

    private Object messages(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        List<JsonObject> messages = account(StandInServer.requireDriver(call)).messages;
        for (int i = messages.size() - 1; i >= 0; i--) list.add(messages.get(i));
        JsonObject data = new JsonObject();
        data.add("messageList", list);
        return data;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** The driver's paid orders, oldest first. */
    private List<JsonObject> paid(StandInServer.Driver driver) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject order : cityOrders()) {
            if (driver.uid.equals(order.get("driver_id").getAsString()) && order.has("pay_status")
                    && order.get("pay_status").getAsInt() == 1) paid.add(order);
        }
        return paid;
    }

    private double income(StandInServer.Driver driver) {
        double total = 0;
        for (JsonObject order : paid(driver)) total += order.get("order_amount").getAsDouble();
        return total;
    }

    private double withdrawn(Account account) {
        double total = 0;
        for (JsonObject withdrawal : account.withdrawals) total += withdrawal.get("amount").getAsDouble();
        return total;
    }

    /** Ten of the list a page, newest first (offset: page from 1). */
    private static JsonArray page(List<JsonObject> list, String offset) {
        JsonArray page = new JsonArray();
        int skip = offset == null ? 0 : (Integer.parseInt(offset) - 1) * 10;
        for (int i = list.size() - 1 - skip; i >= 0 && page.size() < 10; i--) page.add(list.get(i));
        return page;
    }

    /** The wallet: income of the paid orders, what was withdrawn, the balance, the income a page. */
    private Object income(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        Account account = account(driver);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject order : paid(driver)) {
            JsonObject item = new JsonObject();
            item.addProperty("time", time(order.get("end_time").getAsLong()));
            item.addProperty("title", order.get("start_poinit").getAsString() + "-" + order.get("end_point").getAsString());
            item.addProperty("money", order.get("order_amount").getAsDouble());
            item.addProperty("payWay", order.has("pay_way") ? order.get("pay_way").getAsString() : "");
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("driverType", account.company.isEmpty() ? "1" : "2");
        data.addProperty("tabTotal", income(driver));
        data.addProperty("poolingTotal", 0);
        data.addProperty("useableDriverRecharge", 0);
        data.addProperty("cashOutAmount", withdrawn(account));
        data.addProperty("cash", income(driver) - withdrawn(account));
        data.add("orderList", page(items, call.param("offset")));
        return data;
    }

    private Object cashInfo(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        Account account = account(driver);
        String card = account.bankCardNumber;
        JsonObject data = new JsonObject();
        data.addProperty("bankCheck", card.isEmpty() ? 0 : 1);
        data.addProperty("bankNumberString", card.isEmpty() ? "" : account.bankName + "(" + card.substring(Math.max(0, card.length() - 4)) + ")");
        data.addProperty("cash", income(driver) - withdrawn(account));
        data.addProperty("minCash", MIN_CASH);
        return data;
    }

    private Object cashOut(StandInServer.Call call) {
        StandInServer.Driver driver = StandInServer.requireDriver(call);
        Account account = account(driver);
        double amount;
        try {
            amount = Double.parseDouble(call.param("cash"));
        } catch (RuntimeException e) {
            throw new StandInServer.Refusal(1, "提现金额不正确");
        }
        if (account.bankCardNumber.isEmpty()) throw new StandInServer.Refusal(1, "请先绑定银行卡");
        if (amount < MIN_CASH) throw new StandInServer.Refusal(1, "提现金额不能少于" + MIN_CASH + "元");
        if (amount > income(driver) - withdrawn(account)) throw new StandInServer.Refusal(1, "可提现余额不足");
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("amount", amount);
        withdrawal.addProperty("applyTimeStr", time(System.currentTimeMillis()));
        withdrawal.addProperty("statusStr", "审核中");
        withdrawal.addProperty("operationTimeStr", "");
        account.withdrawals.add(withdrawal);
        message(account, "提现申请", "您申请提现" + amount + "元，正在审核");
        return new JsonObject();
    }

    private Object cashOuts(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("cashOutList", page(account(StandInServer.requireDriver(call)).withdrawals, call.param("offset")));
        return data;
    }

    /** The bank card a driver saved before (as the bank form saves it), and the company the driver joined, if any. */
    public static void bankCard(StandInServer server, StandInServer.Driver driver, String bankName, String number, String company) {
        Account account = server.area(AppdevHome.class).account(driver);
        account.company = company;
        account.bankName = bankName;
        account.bankCardNumber = number;
    }

    private Object editBank(StandInServer.Call call) {
        Account account = account(joiner(server, call));
        String card = call.param("bankCardNumber");
        if (card == null || !card.matches("\\d{12,19}")) throw new StandInServer.Refusal(1, "银行卡号不正确");
        account.bankName = call.param("bankName");
        account.depositBank = call.param("depositBank");
        account.bankCardNumber = card;
        return new JsonObject();
    }

    // ---- joining: credentials and their photos -------------------------------------------------

    /** The signed-in driver, or, on the join screens that come before a sign-in, the driver the uid names. */
    static StandInServer.Driver joiner(StandInServer server, StandInServer.Call call) {
        StandInServer.Driver driver = call.driver != null ? call.driver : server.driverByUid(call.param("uid"));
        if (driver == null) throw new StandInServer.Refusal(999, "登录已过期，请重新登录");
        return driver;
    }

    private Object upload(StandInServer.Call call) {
        JsonElement part = call.body.get("file");
        if (part == null || !part.isJsonObject() || part.getAsJsonObject().get("data").getAsString().isEmpty()) {
            throw new StandInServer.Refusal(1, "上传文件为空");
        }
        String file = part.getAsJsonObject().get("filename").getAsString();
        String path = "/driver/" + UUID.randomUUID().toString().replace("-", "") + file.substring(file.lastIndexOf('.'));
        uploads.put(path, Base64.getDecoder().decode(part.getAsJsonObject().get("data").getAsString()));
        JsonObject data = new JsonObject();
        data.addProperty("fileUrl", path);
        return data;
    }

    /** A credential form: both photos uploaded here, every field as sent (into its record); it awaits review. */
    private Object credential(StandInServer.Call call, String[] kind) {
        Account account = account(joiner(server, call));
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            if (field.getValue().getAsString().isEmpty()) throw new StandInServer.Refusal(1, "请填写完整信息");
        }
        for (int i = 1; i <= 2; i++) {
            if (!uploads.containsKey(call.param(kind[i]))) throw new StandInServer.Refusal(1, "请上传" + kind[4] + "照片");
        }
        JsonObject record = account.credentials.computeIfAbsent(kind[0], name -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            if (!field.getKey().equals("uid")) record.add(field.getKey(), field.getValue());
        }
        for (int i = 1; i <= 2; i++) record.addProperty("pic" + i, call.param(kind[i]));
        if (kind == CREDENTIALS[1]) { // the driver licence's record is read by other names than its form sends
            record.add("address", record.get("addr"));
            record.add("country", record.get("nationality"));
        } else if (kind == CREDENTIALS[3]) { // the ride-hail licence's too: its form sends address, its record reads addr
            record.add("addr", record.get("address"));
        }
        record.addProperty(kind[3], "审核中");
        return new JsonObject();
    }

    /** Whether a photo was uploaded under this path. */
    public static boolean uploaded(StandInServer server, String path) {
        return path != null && server.area(AppdevHome.class).uploads.containsKey(path);
    }

    /** Whether the driver sent the credential (its record's state is other than 未认证). */
    private static boolean sent(Account account, String[] kind) {
        JsonObject record = account.credentials.get(kind[0]);
        return record != null && record.has(kind[3]) && !"未认证".equals(record.get(kind[3]).getAsString());
    }

    /** Every credential of the driver sent before, as the join forms send them (the name and two photos). */
    public static void credentialsSent(StandInServer server, StandInServer.Driver driver, String name) {
        AppdevHome home = server.area(AppdevHome.class);
        for (String[] kind : CREDENTIALS) {
            JsonObject record = new JsonObject();
            record.addProperty("name", name);
            for (int i = 1; i <= 2; i++) {
                String path = "/driver/" + kind[i] + driver.uid + ".jpg";
                home.uploads.put(path, new byte[0]);
                record.addProperty("pic" + i, path);
            }
            record.addProperty(kind[3], "审核中");
            home.account(driver).credentials.put(kind[0], record);
        }
    }

    /** Each join section's state, as the certification screen shows it; submit opens once all are in. */
    static JsonObject authInfo(StandInServer server, StandInServer.Driver driver) {
        Account account = server.area(AppdevHome.class).account(driver);
        String[] names = {"idCardInfoAuth", "driverInfoAuth", "drivingPermitInfoAuth", "netCarInfoAuth"};
        JsonObject info = new JsonObject();
        boolean complete = true;
        for (int i = 0; i < names.length; i++) {
            boolean sent = sent(account, CREDENTIALS[i]);
            complete &= sent;
            info.addProperty(names[i], sent ? "1" : "0");
            info.addProperty(names[i] + "Str", sent ? "已上传" : "请上传" + CREDENTIALS[i][4]);
        }
        info.addProperty("bankInfoAuth", account.bankCardNumber.isEmpty() ? "0" : "1");
        info.addProperty("bankInfoAuthStr", account.bankCardNumber.isEmpty() ? "请绑定银行卡" : "已绑定");
        // not applied yet, or refused: the driver may (again) submit
        info.addProperty("buttonDisabled", complete && driver.reviewStatus.matches("0|2") ? "1" : "0");
        return info;
    }

    private Object allAuthInfo(StandInServer.Call call) {
        return credentials(server, joiner(server, call));
    }

    /**
     * The driver's credential records as the qualification screens read them (each kind's record,
     * 未认证 until sent; the records themselves, so a change to one is the server's), and the bank card.
     */
    public static JsonObject credentials(StandInServer server, StandInServer.Driver driver) {
        Account account = server.area(AppdevHome.class).account(driver);
        JsonObject data = new JsonObject();
        data.addProperty("driverType", "2");
        for (String[] kind : CREDENTIALS) {
            data.add(kind[0], account.credentials.computeIfAbsent(kind[0], name -> {
                JsonObject record = new JsonObject();
                record.addProperty(kind[3], "未认证");
                return record;
            }));
        }
        JsonObject user = new JsonObject();
        JsonObject card = account.credentials.get("idCardInfo");
        user.addProperty("realname", card.has("name") ? card.get("name").getAsString() : "");
        user.addProperty("bankName", account.bankName);
        user.addProperty("depositBank", account.depositBank);
        user.addProperty("bankCardNumber", account.bankCardNumber);
        user.addProperty("bankAuth", account.bankCardNumber.isEmpty() ? "未添加" : "已添加");
        data.add("user", user);
        return data;
    }

    /**
     * Submits the join application (or, after a refusal, again) once every credential is in: it
     * goes to review, the last review's note cleared.
     */
    private Object commit(StandInServer.Call call) {
        StandInServer.Driver driver = joiner(server, call);
        if ("0".equals(authInfo(server, driver).get("buttonDisabled").getAsString())) {
            throw new StandInServer.Refusal(1, "请先完善认证资料");
        }
        driver.reviewStatus = "1";
        driver.reviewNote = "";
        message(account(driver), "加盟申请", "您的加盟申请已提交，正在审核");
        return new JsonObject();
    }

    /** The join sections' states as the first join screens read them, and the review's note. */
    private Object joinInfo(StandInServer.Call call) {
        StandInServer.Driver driver = joiner(server, call);
        Account account = account(driver);
        String[] names = {"idCardInfoAuthStr", "driverInfoAuthStr", "drivingPermitInfoAuthStr", "netCarInfoAuthStr"};
        JsonObject data = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            data.addProperty(names[i], sent(account, CREDENTIALS[i]) ? "已上传" : "请认证");
        }
        data.addProperty("driverReview", driver.reviewStatus);
        data.addProperty("driverReviewNote", driver.reviewNote);
        return data;
    }

    /** An application to join (joinFlag "4": again, after a refusal): the sections open for new credentials. */
    private Object applyToJoin(StandInServer.Call call) {
        StandInServer.Driver driver = joiner(server, call);
        if ("1".equals(driver.reviewStatus) || "3".equals(driver.reviewStatus)) {
            throw new StandInServer.Refusal(1, "1".equals(driver.reviewStatus) ? "资料审核中" : "您已加盟");
        }
        driver.reviewStatus = "0";
        driver.reviewNote = "";
        return new JsonObject();
    }
}
