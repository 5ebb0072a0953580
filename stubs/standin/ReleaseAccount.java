// Part of the backend stand-in (StandInServer): the endpoints of the driver tree's profile, certification, orders list, wallet and payouts (release API).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Each driver's profile, credential records (1 not applied, 2 in review, 3 passed, 4 update in
 * review), driver review, balance, bills, withdrawals, recharges and payout accounts; the files
 * uploaded; the driver's orders from server.releaseOrders (those whose "driverUid" is theirs).
 */
public final class ReleaseAccount {
    private static final String USER = StandInServer.RELEASE + "/user/";
    private static final int PAGE = 10;
    private static final String[] STATES = {"", "未认证", "待审核", "已认证", "更新中"};
    private static final String[] KINDS = {"idCard", "driverLicense", "networkCarIssue"};

    private final StandInServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    /** The files uploaded, by the URL each was given. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The least one withdrawal may take, as the backend is set. */
    public double minCashOut = 1;

    /** One driver's records. */
    private static final class Account {
        final JsonObject profile = new JsonObject();
        /** By kind (KINDS): the record as the info call names its fields, with "stateNo". */
        final Map<String, JsonObject> credentials = new HashMap<>();
        JsonObject review = new JsonObject();
        double balance;
        final List<JsonObject> bills = new ArrayList<>(), cashOuts = new ArrayList<>(), recharges = new ArrayList<>();
        final JsonObject payout = new JsonObject();
    }

    private ReleaseAccount(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ReleaseAccount a = server.add(new ReleaseAccount(server));
        server.route(USER + "getDriverDetailInfo", a.driver(a::userInfo));
        server.route(USER + "uploadFile", a::upload);
        server.route(USER + "updateDriverDetailInfo", a.driver(a::updateProfile));
        server.route(USER + "getCredentialsState", a.driver(a::credentialsState));
        server.route(USER + "driverCredentialSubmit", a.driver(a::credentialSubmit));
        server.route(USER + "getIdCardInfo", a.driver((d, c) -> a.info(d, "idCard")));
        server.route(USER + "getDriverLicenseInfo", a.driver((d, c) -> a.info(d, "driverLicense")));
        server.route(USER + "getNetworkCarIssueInfo", a.driver((d, c) -> a.info(d, "networkCarIssue")));
        server.route(USER + "commitCredentialsForIdCard", a.driver((d, c) -> a.commit(d, "idCard", idCard(c.param("pic1"), c.param("pic2"), c.param("wordsResult1"), c.param("wordsResult2")))));
        server.route(USER + "commitCredentialsForDriverLicense", a.driver((d, c) -> a.commit(d, "driverLicense", licence(c.param("pic1"), c.param("pic2"), c.param("wordsResult1"), c.param("wordsResult2")))));
        server.route(USER + "commitCredentialsForNetworkCarIssue", a.driver((d, c) -> a.commit(d, "networkCarIssue", c.body.deepCopy())));
        server.route(USER + "getDriverReview", a.driver((d, c) -> a.account(d).review));
        server.route(USER + "submitDriverReview", a.driver(a::submitReview));
        server.route(USER + "driverGetOrderList", a.driver(a::orders));
        server.route(USER + "driverGetWaterBills", a.driver(a::bills));
        server.route(USER + "driverCashOutIndex", a.driver((d, c) -> a.cashOutIndex(a.account(d))));
        server.route(USER + "driverApplyCashOut", a.driver(a::applyCashOut));
        server.route(USER + "driverGetCashOutList", a.driver(a::cashOutList));
        server.route(USER + "driverBindWXCash", a.driver(a::bindWeChat));
        server.route(USER + "driverBindAliCash", a.driver(a::bindAlipay));
        server.route("/release/auth/mobile/dr/alipayAuth", a::aliAuthSign);
        server.route(USER + "userRecharge", a.driver(a::recharge));
    }

    /** This server's records (for a test to stand in for what other parts of the backend do). */
    public static ReleaseAccount of(StandInServer server) {
        return server.area(ReleaseAccount.class);
    }

    /** Money the driver earned (a finished trip's fare): the balance rises and a bill is kept. */
    public void credit(String uid, double money, String typeStr) {
        synchronized (server) { // as the server's handlers run
            Account account = accounts.computeIfAbsent(uid, u -> new Account());
            account.balance += money;
            account.bills.add(record("money", money, "typeStr", typeStr));
        }
    }

    /** The review passes every credential of the driver that is in review, and so the driver. */
    public void passReview(String uid) {
        synchronized (server) {
            server.driverByUid(uid).reviewStatus = "3";
            for (JsonObject record : accounts.get(uid).credentials.values()) {
                if (record.get("stateNo").getAsInt() % 2 == 0) record.addProperty("stateNo", 3);
            }
        }
    }

    private interface Handler {
        Object answer(StandInServer.Driver driver, StandInServer.Call call);
    }

    private Function<StandInServer.Call, Object> driver(Handler handler) {
        return call -> handler.answer(StandInServer.requireDriver(call), call);
    }

    private Account account(StandInServer.Driver driver) {
        return accounts.computeIfAbsent(driver.uid, u -> new Account());
    }

    // ---- profile -----------------------------------------------------------------------------

    JsonObject userInfo(StandInServer.Driver driver, StandInServer.Call call) {
        JsonObject data = account(driver).profile.deepCopy();
        data.addProperty("uid", driver.uid);
        data.addProperty("username", driver.phone);
        data.addProperty("name", driver.name);
        if (!data.has("nickname")) data.addProperty("nickname", driver.name);
        if (!data.has("gender")) data.addProperty("gender", 1);
        data.addProperty("driverAuthStateStr", driver.reviewStatus.equals("3") ? "已认证" : "未认证");
        return data;
    }

    private Object updateProfile(StandInServer.Driver driver, StandInServer.Call call) {
        JsonObject profile = account(driver).profile;
        for (String name : new String[]{"gender", "job", "nickname", "signNote", "userHeader"}) {
            if (call.body.has(name)) profile.add(name, call.body.get(name));
        }
        return "";
    }

    private Object upload(StandInServer.Call call) {
        StandInServer.requireDriver(call);
        JsonElement file = call.body.get("file");
        if (file == null || !file.isJsonObject()) throw new StandInServer.Refusal(1, "请选择上传的文件");
        String url = server.url() + "/files/" + (files.size() + 1) + "/" + file.getAsJsonObject().get("filename").getAsString();
        files.put(url, Base64.getDecoder().decode(file.getAsJsonObject().get("data").getAsString()));
        JsonObject data = new JsonObject();
        data.addProperty("fileUrl", url);
        return data;
    }

    // ---- credentials -------------------------------------------------------------------------

    private int state(Account account, String kind) {
        JsonObject record = account.credentials.get(kind);
        return record == null ? 1 : record.get("stateNo").getAsInt();
    }

    private Object credentialsState(StandInServer.Driver driver, StandInServer.Call call) {
        Account account = account(driver);
        JsonObject data = new JsonObject();
        for (String kind : KINDS) {
            data.addProperty(kind + "StateNo", state(account, kind));
            data.addProperty(kind + "State", STATES[state(account, kind)]);
        }
        data.addProperty("submitDisable", state(account, "idCard") == 1 ? 1 : 0);
        return data;
    }

    /** The record of one kind and whether its screen saves it for the hub (1), commits it (2) or neither (0). */
    private Object info(StandInServer.Driver driver, String kind) {
        Account account = account(driver);
        JsonObject data = account.credentials.containsKey(kind) ? account.credentials.get(kind).deepCopy() : new JsonObject();
        int state = state(account, kind);
        data.addProperty("allowSubmit", state == 1 ? 1 : state == 3 ? 2 : 0);
        return data;
    }

    private Object commit(StandInServer.Driver driver, String kind, JsonObject record) {
        if (state(account(driver), kind) != 3) throw new StandInServer.Refusal(1, "证件不在可修改状态");
        record.addProperty("stateNo", 4);
        account(driver).credentials.put(kind, record);
        return "";
    }

    private Object credentialSubmit(StandInServer.Driver driver, StandInServer.Call call) {
        Account account = account(driver);
        if (state(account, "idCard") != 1) throw new StandInServer.Refusal(1, "认证信息已提交");
        JsonObject idCard = idCard(call.param("idNoPic1"), call.param("idNoPic2"), call.param("idCardResult1"), call.param("idCardResult2"));
        JsonObject licence = licence(call.param("driverLicensePic1"), call.param("driverLicensePic2"), call.param("driverLicenseResult1"), call.param("driverLicenseResult2"));
        if (empty(call.param("idNoPic1")) || empty(call.param("idNoPic2"))) throw new StandInServer.Refusal(1, "请先上传身份证信息！");
        if (empty(call.param("driverLicensePic1")) || empty(call.param("driverLicensePic2"))) throw new StandInServer.Refusal(1, "请先上传驾驶证信息！");
        account.credentials.put("idCard", idCard);
        account.credentials.put("driverLicense", licence);
        String netCar = call.param("credentialsNetworkCarIssueInVO");
        if (netCar != null) account.credentials.put("networkCarIssue", JsonParser.parseString(netCar).getAsJsonObject());
        for (JsonObject record : account.credentials.values()) record.addProperty("stateNo", 2);
        driver.reviewStatus = "1";
        return "";
    }

    private static JsonObject idCard(String pic1, String pic2, String result1, String result2) {
        return card("idNoPic", "idNo", "公民身份号码", pic1, pic2, result1, result2);
    }

    private static JsonObject licence(String pic1, String pic2, String result1, String result2) {
        return card("licensePhoto", "licenseId", "证号", pic1, pic2, result1, result2);
    }

    /** A card's record: its photos (photos + 1, 2), the name and number its OCR results read. */
    private static JsonObject card(String photos, String number, String numberWords, String pic1, String pic2, String result1, String result2) {
        JsonObject record = new JsonObject();
        record.addProperty(photos + "1", pic1);
        record.addProperty(photos + "2", pic2);
        record.addProperty("realname", words("姓名", result1, result2));
        record.addProperty(number, words(numberWords, result1, result2));
        return record;
    }

    /** The field's words in the first OCR words_result that has it. */
    private static String words(String field, String... results) {
        for (String result : results) {
            if (empty(result)) continue;
            JsonObject words = JsonParser.parseString(result).getAsJsonObject();
            if (words.has(field)) return words.getAsJsonObject(field).get("words").getAsString();
        }
        return "";
    }

    private Object submitReview(StandInServer.Driver driver, StandInServer.Call call) {
        for (String name : new String[]{"realname", "idNo", "licenseId", "idNoPic1", "idNoPic2", "licensePhoto1", "licensePhoto2", "qualificationPhoto", "realPhoto"}) {
            if (empty(call.param(name))) throw new StandInServer.Refusal(1, "认证资料不完整");
        }
        account(driver).review = call.body.deepCopy();
        driver.reviewStatus = "1";
        return "";
    }

    // ---- orders, wallet, payouts -------------------------------------------------------------

    private Object orders(StandInServer.Driver driver, StandInServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : server.releaseOrders.values()) {
            if (order.has("driverUid") && !order.get("driverUid").isJsonNull() && driver.uid.equals(order.get("driverUid").getAsString())) mine.add(order);
        }
        JsonObject data = new JsonObject();
        data.add("orderList", page(mine, call));
        return data;
    }

    private Object bills(StandInServer.Driver driver, StandInServer.Call call) {
        Account account = account(driver);
        JsonObject data = new JsonObject();
        data.addProperty("money", account.balance);
        data.add("billList", page(account.bills, call));
        return data;
    }

    private JsonObject cashOutIndex(Account account) {
        JsonObject data = account.payout.deepCopy();
        if (!data.has("wxBindingFlag")) data.addProperty("wxBindingFlag", 0);
        if (!data.has("aliBindingFlag")) data.addProperty("aliBindingFlag", 0);
        data.addProperty("balance", account.balance);
        data.addProperty("minCashOut", minCashOut);
        return data;
    }

    private Object applyCashOut(StandInServer.Driver driver, StandInServer.Call call) {
        Account account = account(driver);
        boolean weChat = "1".equals(call.param("accountType"));
        if (!account.payout.has(weChat ? "wxBindingFlag" : "aliBindingFlag")) throw new StandInServer.Refusal(1, "请先绑定提现账号");
        double money;
        try {
            money = Double.parseDouble(call.param("money"));
        } catch (RuntimeException e) {
            throw new StandInServer.Refusal(1, "请输入正确的提现金额");
        }
        if (money < minCashOut || money > account.balance) throw new StandInServer.Refusal(1, "请输入正确的提现金额");
        account.balance -= money;
        account.bills.add(record("money", -money, "typeStr", "提现"));
        JsonObject cashOut = record("money", money, "statusStr", "审核中");
        cashOut.addProperty("payWayStr", weChat ? "微信" : "支付宝");
        cashOut.addProperty("cashOutTimeStr", cashOut.get("timeStr").getAsString());
        account.cashOuts.add(cashOut);
        return "";
    }

    private Object cashOutList(StandInServer.Driver driver, StandInServer.Call call) {
        Account account = account(driver);
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject recharge : account.recharges) {
            if (recharge.get("paid").getAsBoolean()) paid.add(recharge);
        }
        JsonObject data = new JsonObject();
        data.add("cashOutList", page(account.cashOuts, call));
        data.add("rechargeList", page(paid, call));
        return data;
    }

    private Object bindWeChat(StandInServer.Driver driver, StandInServer.Call call) {
        if (empty(call.param("wxOpenIdCash"))) throw new StandInServer.Refusal(1, "微信授权失败");
        JsonObject payout = account(driver).payout;
        payout.addProperty("wxBindingFlag", 1);
        for (String name : new String[]{"wxOpenIdCash", "wxNicknameCash", "wxPicCash"}) payout.addProperty(name, call.param(name));
        return cashOutIndex(account(driver));
    }

    private Object bindAlipay(StandInServer.Driver driver, StandInServer.Call call) {
        if (empty(call.param("aliAccountCash")) || empty(call.param("aliRealnameCash"))) throw new StandInServer.Refusal(1, "支付宝账号不能为空");
        JsonObject payout = account(driver).payout;
        payout.addProperty("aliBindingFlag", 1);
        payout.addProperty("aliAccount", call.param("aliAccountCash"));
        payout.addProperty("aliRealnameCash", call.param("aliRealnameCash"));
        return cashOutIndex(account(driver));
    }

    /** The string the Alipay SDK signs in with: a new request of this app each time. */
    private Object aliAuthSign(StandInServer.Call call) {
        JsonObject data = new JsonObject();
        // The string has no app id, partner id or signature, unlike the auth info that the Alipay
        // SDK's sign-in takes, which a server signs with the app's private key, so it can only
        // reach a client that does not check it.
        data.addProperty("signKey", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&target_id="
                + UUID.randomUUID().toString().replace("-", ""));
        return data;
    }

    /** A top-up order, unpaid until the payment service says otherwise (nothing here does). */
    private Object recharge(StandInServer.Driver driver, StandInServer.Call call) {
        double money;
        try {
            money = Double.parseDouble(call.param("money"));
        } catch (RuntimeException e) {
            money = 0;
        }
        if (money <= 0) throw new StandInServer.Refusal(1, "充值金额须大于0元");
        boolean weChat = "1".equals(call.param("payWay"));
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        JsonObject recharge = record("money", money, "payWayStr", weChat ? "微信" : "支付宝");
        recharge.addProperty("orderNo", orderNo);
        recharge.addProperty("paid", false);
        account(driver).recharges.add(recharge);
        JsonObject data = new JsonObject();
        data.addProperty("needPay", 1);
        data.addProperty("payWay", weChat ? 1 : 2);
        data.addProperty("charge", "out_trade_no=" + orderNo + "&total_amount=" + money + "&subject=充值");
        // These WeChat Pay fields have no partnerid, package or sign, which WeChat's app payment
        // needs. The prepayid is this server's own order number, not one issued by WeChat Pay.
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
        wx.addProperty("prepayid", orderNo);
        wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("extdata", driver.uid);
        data.add("mapWX", wx);
        return data;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** A dated record: money, one more field, and timeStr (now). */
    private static JsonObject record(String moneyName, double money, String name, String value) {
        JsonObject record = new JsonObject();
        record.addProperty(moneyName, money);
        record.addProperty(name, value);
        record.addProperty("timeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return record;
    }

    /** The page the call's offset names (1 the first), newest first. */
    private static JsonArray page(List<JsonObject> all, StandInServer.Call call) {
        int offset = call.param("offset") == null ? 1 : Integer.parseInt(call.param("offset"));
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - (offset - 1) * PAGE, n = 0; i >= 0 && n < PAGE; i--, n++) page.add(all.get(i));
        return page;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
