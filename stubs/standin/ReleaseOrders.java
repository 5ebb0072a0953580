// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's city, substitute and intercity orders, cars and face check (release API).
package standin;

import static standin.StandInServer.RELEASE;
import static standin.StandInServer.requireDriver;

import com.amap.api.location.AMapLocation;
import com.amap.api.track.AMapTrackClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Orders live in server.releaseOrders under the fields OrderModel names; the driver who took one
 * is kept under "driverUid", its track on the track service under "trid" (with the driver's
 * terminal, "tid", as the trip's start names it) and the points it marks under "track". Status: 0 offered, 5 on the way to the
 * pickup, 10 waiting there, 15 carrying, 25 fare set and unpaid, 30 cancelled, 34 paid (a test's
 * own call sets it), 35 evaluated. Intercity classes live in server.releaseClasses under the
 * fields DriverClassModel names; the lines each driver applied for, the cars, the uploaded files
 * and the face records are kept here.
 */
public final class ReleaseOrders {
    /** The car parameters: service projects (number, name, service type), colours, models (id, name). */
    private static final String[][] CAR_PROJECTS = {{"1", "快车", "网约车"}, {"3", "专车", "网约车"}, {"9", "代驾", "代驾"}};
    private static final String[] COLOURS = {"白色", "黑色", "银色"};
    private static final String[][] MODELS = {{"m1", "大众朗逸"}, {"m2", "丰田卡罗拉"}, {"m3", "比亚迪秦"}};
    /** The plate prefixes (provinces) cars are registered under here. */
    private static final String[] PLATE_HEADS = {"豫", "京", "鲁"};
    /** The service projects on offer: number, name, type, and the fare's start, per km and per minute. */
    private static final Object[][] PROJECTS = {
            {1, "快车", "KC", "8", "1.8", "0.4"}, {2, "出租车", "CZC", "10", "2", "0"}, {3, "专车", "ZC", "15", "3", "0.6"}};
    /** The intercity lines: id, start, its initial, end, its initial, fare per seat. */
    private static final String[][] LINES = {
            {"L1", "郑州", "Z", "洛阳", "L", "60"}, {"L2", "郑州", "Z", "开封", "K", "35"}, {"L3", "新乡", "X", "郑州", "Z", "40"}};

    /** The label of each order status (orderStatusStr), as the status changes. */
    private static final Map<Integer, String> LABELS = Map.of(0, "待接单", 5, "已接单", 10, "司机已到达", 15, "行程中",
            25, "待支付", 30, "已取消", 34, "已支付", 35, "已评价");

    private final StandInServer server;
    private int nextOrder = 1, nextClass = 1;
    private long nextTrack = 1;
    /** The lines each driver (by uid) applied for; they are the lines the driver may publish classes on. */
    private final Map<String, Set<String>> appliedLines = new HashMap<>();
    /** Each driver's cars (by uid), under the fields CarDetail and the car list name. */
    private final Map<String, List<JsonObject>> cars = new HashMap<>();
    /** Each driver's face record (by uid): the faces matched, newest last. */
    private final Map<String, JsonArray> faces = new HashMap<>();

    private ReleaseOrders(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ReleaseOrders orders = server.add(new ReleaseOrders(server));
        server.route(RELEASE + "/user/getDriverCarList", orders::carList);
        server.route(RELEASE + "/user/getDriverCarParamList", call -> carParams());
        server.route(RELEASE + "/user/getDriverCarDetail", orders::carDetail);
        server.route(RELEASE + "/user/submitCarReviewStage2", orders::submitCar);
        server.route(RELEASE + "/user/submitCarReview", orders::submitCarOld);
        server.route(RELEASE + "/user/getPermitInfo", orders::permit);
        server.route(RELEASE + "/user/getTransport", orders::transport);
        server.route(RELEASE + "/user/commitCredentialsForTransport", orders::commitTransport);
        server.route(RELEASE + "/user/commitCredentialsForPermit", orders::commitPermit);
        server.route(RELEASE + "/user/driverFaceMatch", orders::faceMatch);
        // takeOrder, which the offered-order screens call too, is routed by ReleaseHome.
        server.route(RELEASE + "/travel/getExpCost", orders::estimate);
        server.route(RELEASE + "/travel/createOrder", orders::create);
        server.route(RELEASE + "/pooling/getDriverApplyLineList", call -> orders.lines(call, false));
        server.route(RELEASE + "/pooling/applyDriverLine", orders::apply);
        server.route(RELEASE + "/pooling/getDriverUseableLineList", call -> orders.lines(call, true));
        server.route(RELEASE + "/pooling/createDriverClass", orders::publish);
        server.route(RELEASE + "/pooling/driverAddPassenger", orders::addPassenger);
        server.route(RELEASE + "/pooling/getLineNationList", orders::places);
        server.route(RELEASE + "/user/driverGetOrderInfo", orders::mine);
        server.route(RELEASE + "/travel/driverArrived", call -> orders.step(call, 5, 10));
        server.route(RELEASE + "/travel/travelStart", call -> orders.step(call, 10, 15));
        server.route(RELEASE + "/travel/travelEndAndConfirmAmount", orders::end);
        server.route(RELEASE + "/travel/driverCancelOrder", orders::cancel);
        server.route(RELEASE + "/user/getDriverTrack", orders::track);
        server.route(RELEASE + "/user/showPayOrderQrcode", orders::payCode);
        server.route(RELEASE + "/user/driverEvaluate", orders::evaluate);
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
        return fare(project, new BigDecimal(call.param("expMileage")).movePointLeft(3),
                new BigDecimal(call.param("expTime")).divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP));
    }

    /** The project's fare for the km and minutes: start price, per km, per minute. */
    private static BigDecimal fare(Object[] project, BigDecimal km, BigDecimal minutes) {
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
        move(order, 5);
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

    private Set<String> applied(StandInServer.Call call) {
        return appliedLines.computeIfAbsent(requireDriver(call).uid, uid -> new LinkedHashSet<>());
    }

    /** The lines the driver has (usable) or has not yet applied for. */
    private Object lines(StandInServer.Call call, boolean usable) {
        JsonArray list = new JsonArray();
        Set<String> applied = applied(call);
        for (String[] line : LINES) {
            if (applied.contains(line[0]) != usable) continue;
            JsonObject model = new JsonObject();
            model.addProperty("lineId", line[0]);
            model.addProperty("lineName", line[1] + "-" + line[3]);
            model.addProperty("startNation", line[1]);
            model.addProperty("endNation", line[3]);
            model.addProperty("startStationAddress", line[1]);
            model.addProperty("endStationAddress", line[3]);
            list.add(model);
        }
        return text("lineList", list.toString());
    }

    private Object apply(StandInServer.Call call) {
        Set<String> applied = applied(call);
        for (String id : call.param("lineIds").split(",")) {
            if (line(id) == null) throw new StandInServer.Refusal(1, "线路不存在");
            if (!applied.add(id)) throw new StandInServer.Refusal(1, "该线路已申请");
        }
        return new JsonObject();
    }

    private static String[] line(String id) {
        for (String[] line : LINES) if (line[0].equals(id)) return line;
        return null;
    }

    /** One class a day from the start to the end date, at the time asked, on a line the driver applied for. */
    private Object publish(StandInServer.Call call) {
        String uid = requireDriver(call).uid;
        String[] line = line(call.param("lineId"));
        if (line == null || !applied(call).contains(line[0])) throw new StandInServer.Refusal(1, "该线路未开通");
        LocalDate from = LocalDate.parse(call.param("startDate")), to = LocalDate.parse(call.param("endDate"));
        if (to.isBefore(from)) throw new StandInServer.Refusal(1, "结束时间不能小于开始时间");
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            String time = day + " " + call.param("classTime");
            for (JsonObject other : server.releaseClasses.values()) {
                if (uid.equals(text(other, "driverUid")) && time.equals(text(other, "startTimeStr"))) {
                    throw new StandInServer.Refusal(1, time + "已有班次");
                }
            }
        }
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            JsonObject model = new JsonObject();
            String id = "C" + nextClass++;
            model.addProperty("driverClassId", id);
            model.addProperty("driverUid", uid);
            model.addProperty("lineId", line[0]);
            model.addProperty("startTimeStr", day + " " + call.param("classTime"));
            model.addProperty("needRange", Integer.parseInt(call.param("needRange")));
            model.addProperty("startPointStr", line[1]);
            model.addProperty("startNationName", line[1]);
            model.addProperty("endPointStr", line[3]);
            model.addProperty("endNationName", line[3]);
            model.addProperty("price", Double.parseDouble(line[5]));
            model.addProperty("serviceType", "CJZX");
            model.addProperty("carSeat", 4);
            model.addProperty("chooseSeatType", 1);
            model.addProperty("allowPooling", 1);
            model.addProperty("startFlag", 0);
            model.addProperty("orderStatusStr", "待发车");
            model.addProperty("cancelFlag", 0);
            JsonArray seats = new JsonArray();
            for (String seat : new String[]{"1", "2", "3", "4"}) seats.add(seat);
            model.add("useableSeats", seats);
            model.addProperty("useableSeatNum", seats.size());
            model.addProperty("useableSeat", seats.size());
            model.add("orderList", new JsonArray());
            server.releaseClasses.put(id, model);
        }
        return new JsonObject();
    }

    /**
     * The driver books a passenger on the class: the seats asked (or any, when seats are not chosen)
     * leave the free ones, and the class counts the riders (personNum).
     */
    private Object addPassenger(StandInServer.Call call) {
        String uid = requireDriver(call).uid;
        JsonObject model = server.releaseClasses.get(call.param("driverClassId"));
        if (model == null || !uid.equals(text(model, "driverUid"))) throw new StandInServer.Refusal(1, "班次不存在");
        JsonArray free = model.getAsJsonArray("useableSeats");
        int people = Integer.parseInt(call.param("personNum"));
        String seats = call.param("seats");
        if (seats != null) {
            String[] asked = seats.split(",");
            if (asked.length != people) throw new StandInServer.Refusal(1, "座位数与乘车人数不符");
            for (String seat : asked) {
                if (!free.contains(new JsonPrimitive(seat))) throw new StandInServer.Refusal(1, "座位" + seat + "已售出");
            }
            for (String seat : asked) free.remove(new JsonPrimitive(seat));
        } else {
            if (people > free.size()) throw new StandInServer.Refusal(1, "剩余座位不足");
            for (int i = 0; i < people; i++) free.remove(0);
        }
        model.addProperty("useableSeatNum", free.size());
        model.addProperty("useableSeat", free.size());
        JsonObject order = new JsonObject();
        String id = "P" + nextOrder++;
        order.addProperty("orderId", id);
        order.addProperty("driverUid", uid);
        order.addProperty("driverClassId", text(model, "driverClassId"));
        order.addProperty("serviceType", "CJZX");
        order.addProperty("poolingOrderStatus", 5);
        move(order, 5);
        order.addProperty("driverCreateOrderFlag", 1);
        order.addProperty("phone", call.param("username"));
        order.addProperty("usernameStr", call.param("username"));
        order.addProperty("nickname", call.param("nickname"));
        order.addProperty("personNum", people);
        order.addProperty("seats", seats);
        order.addProperty("startAddress", text(model, "startPointStr"));
        order.addProperty("endAddress", text(model, "endPointStr"));
        order.addProperty("orderTimeStr", text(model, "startTimeStr"));
        order.addProperty("orderAmount", model.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(people)));
        order.addProperty("virtualNumberFlag", "0");
        server.releaseOrders.put(id, order);
        model.getAsJsonArray("orderList").add(order);
        model.addProperty("personNum", people + (model.has("personNum") ? model.get("personNum").getAsInt() : 0));
        return text("orderId", id);
    }

    /** The places lines start (searchType 1) or end at: the driver's own lines' as hot, the rest by initial. */
    private Object places(StandInServer.Call call) {
        int at = "1".equals(call.param("searchType")) ? 1 : 3;
        Set<String> applied = applied(call);
        Map<String, Set<String>> pieces = new TreeMap<>();
        Set<String> hot = new LinkedHashSet<>();
        for (String[] line : LINES) {
            if (applied.contains(line[0])) hot.add(line[at]);
            else pieces.computeIfAbsent(line[at + 1], initial -> new LinkedHashSet<>()).add(line[at]);
        }
        JsonArray list = new JsonArray();
        list.add(piece("热门", hot));
        for (Map.Entry<String, Set<String>> piece : pieces.entrySet()) list.add(piece(piece.getKey(), piece.getValue()));
        return text("nationPieceList", list.toString());
    }

    private static JsonObject piece(String initial, Set<String> nations) {
        JsonObject piece = new JsonObject();
        piece.addProperty("initial", initial);
        JsonArray names = new JsonArray();
        nations.forEach(names::add);
        piece.add("nationList", names);
        return piece;
    }

    /** The cars of the driver with this uid, as the server keeps them (a test may add one). */
    public static List<JsonObject> cars(StandInServer server, String uid) {
        return server.area(ReleaseOrders.class).cars.computeIfAbsent(uid, u -> new ArrayList<>());
    }

    /** Whether the address is one that uploadFile (the account area) gave a file. */
    private boolean uploaded(String url) {
        return url != null && ReleaseAccount.of(server).files.containsKey(url);
    }

    /**
     * The face the driver just captured, against the verified driver's record (comparing faces is
     * the face service's, not kept here): a verified driver's own capture matches and is recorded,
     * and the driver need not check again.
     */
    private Object faceMatch(StandInServer.Call call) {
        StandInServer.Driver driver = requireDriver(call);
        if (!uploaded(call.param("facePic")) || !driver.uid.equals(call.param("uid"))) {
            throw new StandInServer.Refusal(1, "人脸照片无效");
        }
        if (!"3".equals(driver.reviewStatus)) throw new StandInServer.Refusal(1, "请先完成实名认证");
        faces.computeIfAbsent(driver.uid, uid -> new JsonArray()).add(call.param("facePic"));
        driver.faceReAuth = 0;
        return "人脸比对成功";
    }

    /** The faces matched for the driver with this uid, newest last. */
    public static JsonArray faces(StandInServer server, String uid) {
        return server.area(ReleaseOrders.class).faces.computeIfAbsent(uid, u -> new JsonArray());
    }

    /** A page (offset: the page number, from 1) of ten of the driver's cars. */
    private Object carList(StandInServer.Call call) {
        List<JsonObject> mine = cars(server, requireDriver(call).uid);
        int from = (Integer.parseInt(call.param("offset")) - 1) * 10;
        JsonArray list = new JsonArray();
        for (JsonObject car : mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size()))) {
            JsonObject row = new JsonObject();
            for (String name : new String[]{"carId", "carPic", "carPlateNumber", "serviceProjectName", "serviceTypeStr"}) row.add(name, car.get(name));
            row.add("model", car.get("carModelName"));
            row.addProperty("carAuthStateStr", car.get("carAuthState").getAsInt() == 2 ? "已认证" : "审核中");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("carList", list);
        return data;
    }

    private static JsonObject carParams() {
        JsonArray projects = beans(CAR_PROJECTS, "serviceProject", "serviceProjectName");
        JsonArray colours = new JsonArray();
        for (String colour : COLOURS) colours.add(colour);
        JsonArray models = beans(MODELS, "modelId", "modelName");
        JsonObject brand = new JsonObject();
        brand.add("models", models);
        JsonArray modelList = new JsonArray();
        modelList.add(brand);
        JsonArray services = new JsonArray();
        Set<String> offered = new LinkedHashSet<>();
        for (String[] project : CAR_PROJECTS) offered.add(project[2]);
        for (String type : offered) {
            JsonObject service = new JsonObject();
            service.addProperty("serviceTypeStr", type);
            JsonArray ofType = new JsonArray();
            for (int i = 0; i < CAR_PROJECTS.length; i++) if (CAR_PROJECTS[i][2].equals(type)) ofType.add(projects.get(i));
            service.add("projects", ofType);
            services.add(service);
        }
        JsonObject data = new JsonObject();
        data.add("serviceList", services);
        data.add("allProjects", projects);
        data.add("colorList", colours);
        data.add("modelList", modelList);
        return data;
    }

    /** Each row's id and name under the two field names. */
    private static JsonArray beans(String[][] rows, String id, String name) {
        JsonArray beans = new JsonArray();
        for (String[] row : rows) {
            JsonObject bean = new JsonObject();
            bean.addProperty(id, row[0]);
            bean.addProperty(name, row[1]);
            beans.add(bean);
        }
        return beans;
    }

    /** The driver's car the request names; none named: a new car, its permits not yet given. */
    private JsonObject car(StandInServer.Call call) {
        String carId = call.param("carId");
        if (carId == null || carId.isEmpty()) {
            JsonObject blank = new JsonObject();
            blank.addProperty("submitDisable", 1);
            blank.addProperty("permitStateNo", 1);
            blank.addProperty("transStateNo", 1);
            return blank;
        }
        for (JsonObject car : cars(server, requireDriver(call).uid)) {
            if (carId.equals(text(car, "carId"))) return car;
        }
        throw new StandInServer.Refusal(1, "车辆不存在");
    }

    /** A car in review (carAuthState 1) can't be edited (submitDisable 0); the plate prefixes come along. */
    private Object carDetail(StandInServer.Call call) {
        JsonObject car = car(call);
        if (car.has("carAuthState")) car.addProperty("submitDisable", car.get("carAuthState").getAsInt() == 1 ? 0 : 1);
        JsonArray heads = new JsonArray();
        for (String head : PLATE_HEADS) heads.add(head);
        car.add("carPlateHeadList", heads);
        return car;
    }

    /**
     * An approved car's permits are submitted on their own (allowSubmit 2); others' are kept on the
     * phone until the car is submitted (allowSubmit 1).
     */
    private static int allowSubmit(JsonObject car) {
        return car.has("carAuthState") && car.get("carAuthState").getAsInt() == 2 ? 2 : 1;
    }

    /** The car's vehicle licence. */
    private Object permit(StandInServer.Call call) {
        JsonObject car = car(call);
        JsonObject permit = new JsonObject();
        for (String name : new String[]{"permitPhoto1", "permitPhoto2", "carPlateNumber", "seats"}) permit.add(name, car.get(name));
        permit.addProperty("allowSubmit", allowSubmit(car));
        return permit;
    }

    /** The car's transport permit. */
    private Object transport(StandInServer.Call call) {
        JsonObject car = car(call);
        JsonObject transport = car.has("credentialsTransInfo")
                ? JsonParser.parseString(text(car, "credentialsTransInfo")).getAsJsonObject() : new JsonObject();
        transport.addProperty("allowSubmit", allowSubmit(car));
        return transport;
    }

    /** An approved car's transport permit, submitted on its own, goes to review (transStateNo 2). */
    private Object commitTransport(StandInServer.Call call) {
        JsonObject car = car(call);
        if (allowSubmit(car) != 2) throw new StandInServer.Refusal(1, "请随车辆信息一起提交");
        JsonObject permit = new JsonObject();
        for (String name : new String[]{"transportPic", "carPic"}) {
            if (!uploaded(call.param(name))) throw new StandInServer.Refusal(1, "请上传运输证照片");
        }
        for (String name : new String[]{"transportPic", "carPic", "ownerName", "carPlateNumber", "certificate", "transAgency",
                "transArea", "transDateStart", "transDateStop"}) {
            permit.addProperty(name, call.param(name));
        }
        car.addProperty("credentialsTransInfo", permit.toString());
        car.addProperty("transStateNo", 2);
        return "提交成功";
    }

    /** An approved car's vehicle licence, submitted on its own, goes to review (permitStateNo 2). */
    private Object commitPermit(StandInServer.Call call) {
        JsonObject car = car(call);
        if (allowSubmit(car) != 2) throw new StandInServer.Refusal(1, "请随车辆信息一起提交");
        if (!uploaded(call.param("pic1")) || !uploaded(call.param("pic2"))) throw new StandInServer.Refusal(1, "请上传行驶证照片");
        car.addProperty("permitPhoto1", call.param("pic1"));
        car.addProperty("permitPhoto2", call.param("pic2"));
        car.addProperty("carPlateNumber", word(call.param("wordsResult1"), "号牌号码"));
        car.addProperty("permitStateNo", 2);
        return "提交成功";
    }

    /**
     * Adds or changes the driver's car from the form and its vehicle licence (the plate and seats
     * as its recognised words give them); the car goes to review.
     */
    private Object submitCar(StandInServer.Call call) {
        String uid = requireDriver(call).uid;
        JsonObject car = call.param("carId") == null ? new JsonObject() : car(call);
        fill(car, call);
        car.addProperty("carPlateNumber", word(call.param("wordsResult1"), "号牌号码"));
        car.addProperty("seats", Integer.parseInt(word(call.param("wordsResult2"), "核定载人数").replaceAll("\\D", "")));
        car.addProperty("permitStateNo", 2);
        if (call.param("credentialsTransInfo") != null) {
            car.addProperty("credentialsTransInfo", call.param("credentialsTransInfo"));
            car.addProperty("transStateNo", 2);
        } else if (!car.has("transStateNo")) {
            car.addProperty("transStateNo", 1);
        }
        return review(car, uid);
    }

    /** The older car form: plate, seats, registration date and the four photos as typed and picked. */
    private Object submitCarOld(StandInServer.Call call) {
        String uid = requireDriver(call).uid;
        JsonObject car = call.param("carId") == null ? new JsonObject() : car(call);
        fill(car, call);
        String plate = call.param("carPlateNumber");
        if (plate == null || !Arrays.asList(PLATE_HEADS).contains(plate.substring(0, 1)) || plate.length() != 7) {
            throw new StandInServer.Refusal(1, "车牌号格式不正确");
        }
        for (String name : new String[]{"transportPic", "carPic"}) {
            if (!uploaded(call.param(name))) throw new StandInServer.Refusal(1, "请上传车辆照片");
            car.addProperty(name, call.param(name));
        }
        car.addProperty("carPlateNumber", plate);
        car.addProperty("seats", Integer.parseInt(call.param("seats")));
        car.addProperty("carRegisterDate", call.param("carRegisterDate"));
        car.addProperty("permitStateNo", 2);
        car.addProperty("transStateNo", 2);
        return review(car, uid);
    }

    /** The form's model, colour, services and vehicle licence photos, checked against the parameters. */
    private void fill(JsonObject car, StandInServer.Call call) {
        if (car.has("carAuthState") && car.get("carAuthState").getAsInt() == 1) {
            throw new StandInServer.Refusal(1, "车辆审核中，不能修改");
        }
        String model = null;
        for (String[] one : MODELS) if (one[0].equals(call.param("carModelId"))) model = one[1];
        if (model == null) throw new StandInServer.Refusal(1, "请选择车型");
        if (!Arrays.asList(COLOURS).contains(call.param("carColor"))) throw new StandInServer.Refusal(1, "请选择车辆颜色");
        Set<String> names = new LinkedHashSet<>(), types = new LinkedHashSet<>();
        for (String project : call.param("serviceProject").split(",")) {
            String[] found = null;
            for (String[] one : CAR_PROJECTS) if (one[0].equals(project)) found = one;
            if (found == null) throw new StandInServer.Refusal(1, "服务类型不存在");
            names.add(found[1]);
            types.add(found[2]);
        }
        if (!uploaded(call.param("permitPhoto1")) || !uploaded(call.param("permitPhoto2"))) {
            throw new StandInServer.Refusal(1, "请上传行驶证照片");
        }
        car.addProperty("carModelId", call.param("carModelId"));
        car.addProperty("carModelName", model);
        car.addProperty("carColor", call.param("carColor"));
        car.addProperty("serviceProject", call.param("serviceProject"));
        car.addProperty("serviceProjectName", String.join(",", names));
        car.addProperty("serviceTypeStr", String.join(",", types));
        car.addProperty("permitPhoto1", call.param("permitPhoto1"));
        car.addProperty("permitPhoto2", call.param("permitPhoto2"));
    }

    /** The car goes to review (carAuthState 1); a new one joins the driver's cars. */
    private Object review(JsonObject car, String uid) {
        car.addProperty("carAuthState", 1);
        if (!car.has("carId")) {
            List<JsonObject> mine = cars(server, uid);
            car.addProperty("carId", uid + "-car" + (mine.size() + 1));
            mine.add(car);
        }
        return "提交成功";
    }

    /** A field's words in a card's recognised words ({label: {words}}). */
    private static String word(String words, String label) {
        try {
            return JsonParser.parseString(words).getAsJsonObject().getAsJsonObject(label).get("words").getAsString();
        } catch (RuntimeException e) {
            throw new StandInServer.Refusal(1, "行驶证信息不完整");
        }
    }

    /** The order the request names, or a refusal. */
    private JsonObject order(StandInServer.Call call) {
        JsonObject order = server.releaseOrders.get(call.param("orderId"));
        if (order == null) throw new StandInServer.Refusal(1, "订单不存在");
        return order;
    }

    /** The order the request names, taken by the calling driver; a taken order has its track id. */
    private JsonObject mine(StandInServer.Call call) {
        JsonObject order = order(call);
        if (!requireDriver(call).uid.equals(text(order, "driverUid"))) throw new StandInServer.Refusal(1, "订单不存在");
        if (!order.has("trid")) order.addProperty("trid", nextTrack++);
        return order;
    }

    /** Moves the driver's order from one status to the next; the trip start marks the track and names the terminal. */
    private Object step(StandInServer.Call call, int from, int to) {
        JsonObject order = status(mine(call), from);
        move(order, to);
        if (call.param("lat") != null) mark(order, call);
        if (call.param("tid") != null) order.addProperty("tid", Long.parseLong(call.param("tid")));
        return text("orderId", text(order, "orderId"));
    }

    /** The order moves to the status, its label with it; the time of each move is kept by status. */
    static void move(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStatusStr", LABELS.get(status));
        if (!order.has("updateTimestampList")) order.addProperty("updateTimestampList", "{}");
        JsonObject stamps = JsonParser.parseString(text(order, "updateTimestampList")).getAsJsonObject();
        stamps.addProperty("status" + status, System.currentTimeMillis());
        order.addProperty("updateTimestampList", stamps.toString());
    }

    /** When the order moved to the status, or null. */
    static Long stamp(JsonObject order, int status) {
        String stamps = text(order, "updateTimestampList");
        JsonObject all = JsonParser.parseString(stamps == null ? "{}" : stamps).getAsJsonObject();
        return all.has("status" + status) ? all.get("status" + status).getAsLong() : null;
    }

    private static JsonObject status(JsonObject order, int... allowed) {
        int status = order.get("orderStatus").getAsInt();
        for (int one : allowed) if (one == status) return order;
        throw new StandInServer.Refusal(1, "订单状态已变更");
    }

    private static void mark(JsonObject order, StandInServer.Call call) {
        mark(order, Double.parseDouble(call.param("lat")), Double.parseDouble(call.param("lon")));
    }

    private static void mark(JsonObject order, double lat, double lng) {
        if (!order.has("track")) order.add("track", new JsonArray());
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lng", lng);
        order.getAsJsonArray("track").add(point);
    }

    /**
     * Ends the trip: a taxi's fare is the meter plus the road fee; others' the driven track (the
     * start, the points the track service kept under the order's track, the end; its km and whole
     * minutes since the start) at the project's rates (a type without rates keeps its fare) plus
     * the road fee.
     */
    private Object end(StandInServer.Call call) {
        JsonObject order = status(mine(call), 15);
        if (order.has("tid")) {
            for (AMapLocation point : AMapTrackClient.points(order.get("tid").getAsLong(), order.get("trid").getAsLong())) {
                mark(order, point.getLatitude(), point.getLongitude());
            }
        }
        mark(order, call);
        BigDecimal road = new BigDecimal(call.param("roadAmount"));
        BigDecimal base = "CZC".equals(text(order, "serviceType"))
                ? new BigDecimal(call.param("travleAmount")) : order.get("orderAmount").getAsBigDecimal();
        JsonArray track = order.getAsJsonArray("track");
        double km = 0;
        for (int i = 1; i < track.size(); i++) {
            JsonObject from = track.get(i - 1).getAsJsonObject(), to = track.get(i).getAsJsonObject();
            km += km(from.get("lat").getAsDouble(), from.get("lng").getAsDouble(), to.get("lat").getAsDouble(), to.get("lng").getAsDouble());
        }
        Long started = stamp(order, 15);
        long minutes = started == null ? 0 : (System.currentTimeMillis() - started) / 60_000;
        for (Object[] project : PROJECTS) {
            if (project[2].equals(text(order, "serviceType")) && !"CZC".equals(project[2])) {
                base = fare(project, BigDecimal.valueOf(km), BigDecimal.valueOf(minutes));
            }
        }
        order.addProperty("roadAmount", road);
        order.addProperty("travleAmount", base);
        order.addProperty("orderAmount", base.add(road));
        order.addProperty("payAmount", base.add(road));
        move(order, 25);
        return text("orderId", text(order, "orderId"));
    }

    /** The great-circle distance between two points, in km. */
    static double km(double fromLat, double fromLng, double toLat, double toLng) {
        return DistanceUtil.getDistance(new LatLng(fromLat, fromLng), new LatLng(toLat, toLng)) / 1000;
    }

    private Object cancel(StandInServer.Call call) {
        JsonObject order = status(mine(call), 5, 10);
        move(order, 30);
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
        move(order, 35);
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
