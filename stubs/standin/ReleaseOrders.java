// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's city, substitute and intercity orders, cars and face check (release API).
package standin;

import static standin.StandInServer.RELEASE;
import static standin.StandInServer.requireDriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Orders live in server.releaseOrders under the fields OrderModel names; the driver who took one
 * is kept under "driverUid" and its track under "track". Status: 0 offered, 5 on the way to the
 * pickup, 10 waiting there, 15 carrying, 25 fare set and unpaid, 30 cancelled, 34 paid (a test's
 * own call sets it), 35 evaluated.
 */
final class ReleaseOrders {
    private final StandInServer server;
    /** The service projects on offer: number, name, type, and the fare's start, per km and per minute. */
    private static final Object[][] PROJECTS = {
            {1, "快车", "KC", "8", "1.8", "0.4"}, {2, "出租车", "CZC", "10", "2", "0"}, {3, "专车", "ZC", "15", "3", "0.6"}};
    private int nextOrder = 1;

    private ReleaseOrders(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ReleaseOrders orders = new ReleaseOrders(server);
        // takeOrder belongs to the home area (issue 11); written here for the offered-order screens.
        server.route(RELEASE + "/travel/takeOrder", call -> orders.take(call));
        server.route(RELEASE + "/travel/getExpCost", orders::estimate);
        server.route(RELEASE + "/travel/createOrder", call -> orders.create(call));
        server.route(RELEASE + "/user/driverGetOrderInfo", call -> orders.mine(call));
        server.route(RELEASE + "/travel/driverArrived", call -> orders.step(call, 5, 10));
        server.route(RELEASE + "/travel/travelStart", call -> orders.step(call, 10, 15));
        server.route(RELEASE + "/travel/travelEndAndConfirmAmount", orders::end);
        server.route(RELEASE + "/travel/driverCancelOrder", orders::cancel);
        server.route(RELEASE + "/user/getDriverTrack", orders::track);
        server.route(RELEASE + "/user/showPayOrderQrcode", orders::payCode);
        server.route(RELEASE + "/user/driverEvaluate", call -> orders.evaluate(call));
        server.route(RELEASE + "/user/getOrderCostDetail", orders::cost);
        server.route(RELEASE + "/user/showBillingRuleUrl",
                call -> text("restUrl", server.url() + "/billingRule/" + call.param("billingRuleId")));
    }

    /** The estimated fare of each project of the type asked ("ALL": every one) for the route. */
    private Object estimate(StandInServer.Call call) {
        JsonArray list = new JsonArray();
        for (Object[] project : PROJECTS) {
            if (!"ALL".equals(call.param("serviceType")) && !project[2].equals(call.param("serviceType"))) continue;
            JsonObject price = new JsonObject();
            price.addProperty("serviceProject", (Integer) project[0]);
            price.addProperty("serviceProjectName", (String) project[1]);
            price.addProperty("billingRuleId", "rule" + project[0]);
            price.addProperty("priceStr", "预计" + fare(project, call) + "元");
            list.add(price);
        }
        return text("servicePriceList", list.toString());
    }

    private static BigDecimal fare(Object[] project, StandInServer.Call call) {
        BigDecimal km = new BigDecimal(call.param("expMileage")).movePointLeft(3);
        BigDecimal minutes = new BigDecimal(call.param("expTime")).divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP);
        return new BigDecimal((String) project[3]).add(km.multiply(new BigDecimal((String) project[4])))
                .add(minutes.multiply(new BigDecimal((String) project[5]))).setScale(1, BigDecimal.ROUND_HALF_UP);
    }

    /** The driver calls a ride for a passenger: the order is the driver's own, on the way to the pickup. */
    private Object create(StandInServer.Call call) {
        String uid = requireDriver(call).uid;
        String projects = call.param("serviceProjects");
        Object[] project = null;
        for (Object[] one : PROJECTS) {
            if (projects != null && projects.split(",")[0].equals(String.valueOf(one[0]))) project = one;
        }
        if (project == null) throw new StandInServer.Refusal(1, "请选择车型");
        JsonObject order = new JsonObject();
        String id = "D" + nextOrder++;
        order.addProperty("orderId", id);
        order.addProperty("driverUid", uid);
        order.addProperty("orderStatus", 5);
        order.addProperty("driverCreateOrderFlag", 1);
        order.addProperty("serviceType", (String) project[2]);
        order.addProperty("serviceProjectNo", String.valueOf(project[0]));
        order.addProperty("serviceProjectName", (String) project[1]);
        order.addProperty("startAddress", call.param("pickupAddress"));
        order.add("startLocation", location(call, "pickupLocation"));
        order.addProperty("endAddress", call.param("sendAddress"));
        order.add("endLocation", location(call, "sendLocation"));
        boolean forOther = "1".equals(call.param("substitutionFlagStr"));
        order.addProperty("substitutionFlag", forOther ? 1 : 0);
        order.addProperty("nickname", forOther ? call.param("substitutionRealname") : "");
        order.addProperty("phone", forOther ? call.param("substitutionUsername") : "");
        order.addProperty("usernameStr", forOther ? call.param("substitutionUsername") : "");
        order.addProperty("orderTimeStr", call.param("appointmentTime"));
        order.addProperty("orderAmount", fare(project, call));
        order.addProperty("payAmount", fare(project, call));
        order.addProperty("virtualNumberFlag", "0");
        server.releaseOrders.put(id, order);
        return text("orderId", id);
    }

    private static JsonArray location(StandInServer.Call call, String name) {
        JsonArray point = new JsonArray();
        point.add(Double.parseDouble(call.param(name + "Lon")));
        point.add(Double.parseDouble(call.param(name + "Lat")));
        return point;
    }

    /** The order the request names, or a refusal. */
    private JsonObject order(StandInServer.Call call) {
        JsonObject order = server.releaseOrders.get(call.param("orderId"));
        if (order == null) throw new StandInServer.Refusal(1, "订单不存在");
        return order;
    }

    /** The order the request names, taken by the calling driver. */
    private JsonObject mine(StandInServer.Call call) {
        JsonObject order = order(call);
        if (!requireDriver(call).uid.equals(text(order, "driverUid"))) throw new StandInServer.Refusal(1, "订单不存在");
        return order;
    }

    private Object take(StandInServer.Call call) {
        String uid = requireDriver(call).uid;
        JsonObject order = order(call);
        if (order.get("orderStatus").getAsInt() != 0) throw new StandInServer.Refusal(1, "订单已被抢");
        order.addProperty("driverUid", uid);
        order.addProperty("orderStatus", 5);
        return text("orderId", call.param("orderId"));
    }

    /** Moves the driver's order from one status to the next; the trip start marks the track. */
    private Object step(StandInServer.Call call, int from, int to) {
        JsonObject order = status(mine(call), from);
        order.addProperty("orderStatus", to);
        if (!order.has("updateTimestampList")) order.addProperty("updateTimestampList", "{}");
        JsonObject stamps = com.google.gson.JsonParser.parseString(text(order, "updateTimestampList")).getAsJsonObject();
        stamps.addProperty("status" + to, System.currentTimeMillis());
        order.addProperty("updateTimestampList", stamps.toString());
        if (call.param("lat") != null) mark(order, call);
        return text("orderId", text(order, "orderId"));
    }

    private static JsonObject status(JsonObject order, int... allowed) {
        int status = order.get("orderStatus").getAsInt();
        for (int one : allowed) if (one == status) return order;
        throw new StandInServer.Refusal(1, "订单状态已变更");
    }

    private static void mark(JsonObject order, StandInServer.Call call) {
        if (!order.has("track")) order.add("track", new JsonArray());
        JsonObject point = new JsonObject();
        point.addProperty("lat", Double.parseDouble(call.param("lat")));
        point.addProperty("lng", Double.parseDouble(call.param("lon")));
        order.getAsJsonArray("track").add(point);
    }

    /** Ends the trip: a taxi's fare is the meter plus the road fee, others' the fare plus it. */
    private Object end(StandInServer.Call call) {
        JsonObject order = status(mine(call), 15);
        BigDecimal road = new BigDecimal(call.param("roadAmount"));
        BigDecimal base = "CZC".equals(text(order, "serviceType"))
                ? new BigDecimal(call.param("travleAmount")) : order.get("orderAmount").getAsBigDecimal();
        order.addProperty("roadAmount", road);
        order.addProperty("travleAmount", base);
        order.addProperty("orderAmount", base.add(road));
        order.addProperty("payAmount", base.add(road));
        order.addProperty("orderStatus", 25);
        mark(order, call);
        return text("orderId", text(order, "orderId"));
    }

    private Object cancel(StandInServer.Call call) {
        JsonObject order = status(mine(call), 5, 10);
        order.addProperty("orderStatus", 30);
        return order;
    }

    private Object track(StandInServer.Call call) {
        JsonObject order = mine(call);
        return text("points", order.has("track") ? order.get("track").toString() : "[]");
    }

    /** The passenger's pay code for an unpaid fare (answered unpaid until a test pays it). */
    private Object payCode(StandInServer.Call call) {
        JsonObject order = status(mine(call), 25);
        JsonObject code = new JsonObject();
        for (String name : new String[]{"orderId", "usernameStr", "nickname", "userHeader", "payAmount"}) {
            code.add(name, order.get(name));
        }
        code.addProperty("payWay", call.param("payWay"));
        code.addProperty("qr_code", server.url() + "/pay/" + text(order, "orderId") + "/" + call.param("payWay"));
        return code;
    }

    private Object evaluate(StandInServer.Call call) {
        JsonObject order = status(mine(call), 34);
        order.addProperty("evaluation", Float.parseFloat(call.param("star")));
        order.addProperty("notes", call.param("note"));
        order.addProperty("orderStatus", 35);
        return "评价成功";
    }

    /** The fare and its parts as the trip's end set them. */
    private Object cost(StandInServer.Call call) {
        JsonObject order = status(mine(call), 25, 34, 35);
        JsonObject cost = new JsonObject();
        cost.addProperty("billingRuleId", text(order, "serviceProjectNo"));
        cost.addProperty("serviceProject", text(order, "serviceProjectNo"));
        cost.addProperty("serviceStr", text(order, "serviceProjectName"));
        cost.addProperty("dateStr", text(order, "orderTimeStr"));
        cost.addProperty("orderAmount", order.get("orderAmount").getAsString());
        cost.addProperty("payAmount", order.get("payAmount").getAsString());
        cost.addProperty("expFlag", order.get("orderStatus").getAsInt() == 25 ? 0 : 1);
        JsonArray parts = new JsonArray();
        parts.add(part("行程费", order.get("travleAmount").getAsString()));
        parts.add(part("路桥费", order.get("roadAmount").getAsString()));
        JsonArray list = new JsonArray();
        list.add(parts.toString());
        cost.add("costListList", list);
        return cost;
    }

    private static JsonObject part(String note, String money) {
        JsonObject part = new JsonObject();
        part.addProperty("costNote", note);
        part.addProperty("costMoneyStr", money + "元");
        return part;
    }

    static JsonObject text(String name, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(name, value);
        return data;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
