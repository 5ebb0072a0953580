/*
 * Exercises the home screen as a signed-in driver on the server: the drawer and header entries,
 * going on and off line with a chosen service, today's figures, the driver's own and intercity
 * orders, ads and notices, the version offer, and pushed orders and coupons. openMain seeds the
 * driver's services, grants permissions, fixes the device position at a set point and waits until
 * the home data has arrived. Each test then changes or reads the driver field openMain sets. pull
 * and started are small helpers for reloading the screen and for reading which screen was started.
 */
package com.dratetix.driver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.account.AccountActivity;
import com.dratetix.driver.activity.account.DriverCertificationActivity;
import com.dratetix.driver.activity.account.OrderListActivity;
import com.dratetix.driver.activity.account.WalletActivity;
import com.dratetix.driver.activity.carmanage.CarManageActivity;
import com.dratetix.driver.activity.check_face.FaceLivenessExpActivity;
import com.dratetix.driver.activity.common.ActActivity;
import com.dratetix.driver.activity.common.SettingsActivity;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.driver.activity.car.online.OrderActivity;
import com.dratetix.driver.activity.car.online.RealOrderActivity;
import com.dratetix.driver.activity.car.substitute.SubstituteRealOrderActivity;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.view.GenericDrawerLayout;
import com.dratetix.driver.view.dialog.CouponDialog;
import com.dratetix.driver.view.dialog.ForwardOrderDialog;
import com.dratetix.driver.view.dialog.InfoDialog;
import com.dratetix.driver.view.dialog.NoticeDialog;
import com.dratetix.driver.view.dialog.ServiceListDialog;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.view.dialog.VersionDialog;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The driver tree's home screen against the stand-in backend. */
public class MainActivityTest extends ServerTest {
    /**
     * Server record of the driver signed in by openMain; tests change it between steps, for
     * example faceReAuth or onlineSince, and read its uid and token.
     */
    private StandInServer.Driver driver;

    @After
    public void noPosition() {
        // The device position is set through a static call, so it is cleared after each test to
        // keep it out of the next one.
        AMapLocationClient.setDevicePosition(null);
    }

    /** Main as a signed-in driver with the given services finds it after the SMS login, located. */
    private MainActivity openMain(String phone, String... services) {
        driver = signedInToDriver(phone);
        for (int i = 0; i < services.length; i++) {
            // Each name becomes service number i + 1, with driverRefuseOrderSeconds of 30; for
            // "快车", "城际拼车" the first is 1 and the second is 2.
            ReleaseHome.of(server).home(driver).services.add(json("{serviceProject:" + (i + 1) + ",serviceProjectName:'" + services[i] + "',driverRefuseOrderSeconds:'30'}"));
        }
        grantHomePermissions();
        // A GPS fix at 30.27, 120.15 with a city and place name; later tests check distances and
        // URLs built from it.
        AMapLocation position = new AMapLocation("gps");
        position.setLatitude(30.27);
        position.setLongitude(120.15);
        position.setCity("杭州市");
        position.setPoiName("西湖");
        AMapLocationClient.setDevicePosition(position);
        MainActivity main = Screens.start(MainActivity.class);
        // Ready only when the place name from the fix is shown and the service button has text
        // from the home data.
        assertTrue(Screens.await(() -> "西湖".equals(Screens.text(main, R.id.tv_location_info))
                && !Screens.text(main, R.id.tv_service_flag).isEmpty(), 5000));
        return main;
    }

    /** Pulls the home screen down to reload it, and waits for the reload. */
    private static void pull(MainActivity main) {
        SwipeRefreshLayout layout = main.findViewById(R.id.swipeRefreshLayout);
        // Marking the layout refreshing before calling onRefresh directly mirrors a swipe; the
        // wait ends when the reload turns refreshing off.
        layout.setRefreshing(true);
        main.onRefresh();
        assertTrue(Screens.await(() -> !layout.isRefreshing(), 5000));
    }

    private static String started(Activity from) {
        Intent next = Screens.nextStarted(from, 5000);
        // null when nothing was started in time, so a missing screen fails the equality check as
        // null instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theDrawerItemsOpenTheirScreens() {
        MainActivity main = openMain("13900001101");
        // A driver with no certification shows the unverified label once the home data arrives.
        assertTrue(Screens.await(() -> "未认证".equals(Screens.text(main, R.id.tv_auth_str)), 5000));
        assertFalse(Screens.texts(main).contains("返回")); // the home has its own header, no way back
        String[] rows = {"我的订单", "我的钱包", "司机认证", "设置"};
        // Parallel to rows: the row at each index must start the screen at the same index.
        Class<?>[] screens = {OrderListActivity.class, WalletActivity.class, DriverCertificationActivity.class, SettingsActivity.class};
        GenericDrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // ll_heat opens the drawer; the rows are only clicked once it reports open.
        main.findViewById(R.id.ll_heat).performClick();
        assertTrue(Screens.await(drawer::isOpened, 2000));
        for (int i = 0; i < rows.length; i++) {
            assertTrue(rows[i], Screens.click(main.getWindow().getDecorView(), rows[i]));
            assertEquals(screens[i].getName(), started(main));
        }
        main.findViewById(R.id.iv_avatar).performClick();
        assertEquals(AccountActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_msg2).performClick();
        assertEquals(ActActivity.class.getName(), started(main));
        assertTrue(Screens.click(main.getWindow().getDecorView(), "客服电话"));
        // Tapping the service phone only asks first; the dialog's question is checked and no call
        // is placed.
        assertTrue(Screens.texts(Screens.showing(TwoButtonDialog.class).getWindow().getDecorView()).contains("是否拨打客服电话"));
        assertTrue(Screens.click(main.getWindow().getDecorView(), "车辆管理"));
        assertEquals(CarManageActivity.class.getName(), started(main));
        assertTrue(Screens.click(main.getWindow().getDecorView(), "推荐有奖"));
        Intent page = Screens.nextStarted(main, 5000);
        assertEquals("推荐有奖", page.getStringExtra("title"));
        // The referral page URL gets the driver's token appended as a query parameter.
        assertTrue(page.getStringExtra("url").endsWith("/page/99?token=" + driver.token));
    }

    @Test
    public void goesOnLineWithAChosenServiceAndOffLine() {
        MainActivity main = openMain("13900001102", "快车", "城际拼车");
        main.findViewById(R.id.tv_service_flag).performClick();
        Dialog services = Screens.showing(ServiceListDialog.class);
        ((ListView) services.findViewById(R.id.lv_service)).performItemClick(null, 0, 0);
        assertTrue(Screens.await(() -> Screens.text(main, R.id.tv_service_state).startsWith("您已上线：快车"), 5000));
        assertEquals("点击收车", Screens.text(main, R.id.tv_service_flag));
        // The server now lists service 1 as the one the driver is in.
        assertEquals(1, (int) ReleaseHome.of(server).home(driver).inService.get(0));

        main.findViewById(R.id.tv_service_flag).performClick();
        assertTrue(Screens.await(() -> "未上线".equals(Screens.text(main, R.id.tv_service_state)), 5000));
        // Going off line empties the server's in-service list.
        assertTrue(ReleaseHome.of(server).home(driver).inService.isEmpty());

        main.findViewById(R.id.tv_service_flag).performClick();
        ((ListView) Screens.showing(ServiceListDialog.class).findViewById(R.id.lv_service)).performItemClick(null, 0, 0);
        assertTrue(Screens.await(() -> Screens.text(main, R.id.tv_service_state).startsWith("您已上线"), 5000));
        // Moving onlineSince back by 90 × 60 000 = 5 400 000 ms makes this session 1.5 hours long,
        // which tv_dayOnlineHour must show after going off line.
        driver.onlineSince -= 90 * 60_000; // an hour and a half on line
        main.findViewById(R.id.tv_service_flag).performClick();
        assertTrue(Screens.await(() -> "1.5".equals(Screens.text(main, R.id.tv_dayOnlineHour)), 5000));
    }

    @Test
    public void aDriverWithoutServicesIsToldSoAndTheFaceCheckComesFirstWhenAsked() {
        MainActivity main = openMain("13900001103");
        main.findViewById(R.id.tv_service_flag).performClick();
        // With no services the button only shows a toast; no service list opens.
        assertEquals("暂无认证车辆", ShadowToast.getTextOfLatestToast());

        // The re-check flag only reaches the screen with the home data, so the screen is reloaded
        // before the button is tried again.
        driver.faceReAuth = 1;
        pull(main);
        main.findViewById(R.id.tv_service_flag).performClick();
        // With faceReAuth set, going on line starts the face capture screen first.
        assertEquals(FaceLivenessExpActivity.class.getName(), started(main));
    }

    @Test
    public void theHeatMapOpensInTheWebPage() {
        MainActivity main = openMain("13900001104");
        main.findViewById(R.id.tv_hot_map).performClick();
        Intent page = Screens.nextStarted(main, 5000);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("热力图", page.getStringExtra("title"));
        // The heat-map URL carries the position set in openMain.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("latitude=30.27&longitude=120.15"));
        assertNotNull(Screens.launch(page));
    }

    @Test
    public void todaysFiguresTheOwnOrdersAndAnIntercityPassengerOrderTaken() throws Exception {
        StandInServer.Driver me = server.addDriver("13900001105");
        long now = System.currentTimeMillis();
        // o1 and o0 both have status 35, o1 stamped now and o0 one day earlier (now − 86 400 000
        // ms); o2 is in status 5, and p1 and p2 are intercity orders with no driverUid.
        server.releaseOrders.put("o1", json("{orderId:o1,driverUid:" + me.uid + ",serviceType:KC,orderStatus:35,payAmount:25.5,evaluation:5,"
                + "updateTimestampList:'{status25:" + now + "}'}"));
        server.releaseOrders.put("o0", json("{orderId:o0,driverUid:" + me.uid + ",serviceType:KC,orderStatus:35,payAmount:30,evaluation:4,"
                + "updateTimestampList:'{status25:" + (now - 86_400_000) + "}'}"));
        server.releaseOrders.put("o2", json("{orderId:o2,driverUid:" + me.uid + ",serviceType:KC,orderStatus:5,orderStatusStr:'去接乘客'}"));
        server.releaseOrders.put("p1", json("{orderId:p1,serviceType:CJZX,poolingTypeStr:'拼车',startAddress:'杭州',endAddress:'上海',orderAmount:120,startLocation:[120.15,30.30]}"));
        server.releaseOrders.put("p2", json("{orderId:p2,serviceType:CJZX,poolingTypeStr:'包车',startAddress:'杭州',endAddress:'宁波',orderAmount:300}"));
        // Service 2 is already listed as in service before the home screen opens.
        ReleaseHome.of(server).home(me).inService.add(2);
        MainActivity main = openMain("13900001105", "快车", "城际拼车");
        // Only o1 falls on today, giving a count of 1 and 25.5; the 4.5 rating is (5 + 4) / 2, so
        // both orders' ratings count there.
        assertEquals("1", Screens.text(main, R.id.tv_dayOrderCount));
        assertEquals("25.5", Screens.text(main, R.id.tv_dayAmount));
        assertEquals("4.5", Screens.text(main, R.id.tv_evaluation));
        ListView own = main.findViewById(R.id.lv_online_list);
        // Row 0 of the own list is o2, the only own order not in status 35, and it opens in
        // OrderActivity.
        own.performItemClick(null, 0, 0);
        Intent order = Screens.nextStarted(main, 5000);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o2", order.getStringExtra("orderId"));

        // The passenger list is opened only after a LOCATION frame has reached the server's push
        // side.
        assertTrue("the driver's position went out on the push line",
                Screens.await(() -> server.push.received().stream().anyMatch(frame -> frame.contains("\"LOCATION\"")), 15000));
        main.findViewById(R.id.tv_order_passenger).performClick();
        ListView passengers = main.findViewById(R.id.lv_intercity_passenger_list);
        assertTrue(Screens.await(() -> passengers.getAdapter().getCount() == 2, 5000));
        // p1 starts at 30.30, 120.15, 0.03° of latitude north of the fix; at about 111 km per
        // degree that is 3.3 km.
        assertTrue("3.3 km from the driver", Screens.await(() -> Screens.texts(main).stream().anyMatch(t -> t.startsWith("杭州") && t.endsWith("3.3km")), 5000));
        // p2 is given to another driver on the server before it is tapped, so taking it must fail
        // with the taken-by-another toast.
        server.releaseOrders.get("p2").addProperty("driverUid", server.addDriver("13900001199").uid);
        passengers.performItemClick(null, 1, 0);
        Screens.showing(ForwardOrderDialog.class).findViewById(R.id.tv_ok).performClick();
        assertTrue(Screens.await(() -> "订单已被其他司机接走".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The dialog stays up after the refusal and is dismissed by hand.
        Screens.showing(ForwardOrderDialog.class).dismiss();

        passengers.performItemClick(null, 0, 0);
        Screens.showing(ForwardOrderDialog.class).findViewById(R.id.tv_ok).performClick();
        // Once p1 is taken, neither request remains in the list, and the server names this driver
        // on p1.
        assertTrue(Screens.await(() -> passengers.getAdapter().getCount() == 0, 5000));
        assertEquals(me.uid, server.releaseOrders.get("p1").get("driverUid").getAsString());
    }

    @Test
    public void theAdComesBeforeTheNotice() {
        ReleaseHome home = ReleaseHome.of(server);
        home.ads.add(json("{bannerTitle:'1',type:'1',url:'" + server.url() + "/page/ad',pic:'" + server.url() + "/ad.png'}"));
        home.notices.add(json("{id:n1105,noticeTitle:'系统升级',noticeDetail:'今晚升级',dateStr:'12-14'}"));
        openMain("13900001106");
        // The ad comes up as an AlertDialog while the notice is held back until the ad is closed.
        assertTrue(Screens.await(() -> Screens.showing(AlertDialog.class) != null, 5000));
        assertEquals(null, Screens.showing(NoticeDialog.class));
        Screens.showing(AlertDialog.class).findViewById(R.id.iv_close).performClick();
        assertTrue(Screens.await(() -> Screens.showing(NoticeDialog.class) != null, 5000));
        Dialog notice = Screens.showing(NoticeDialog.class);
        assertEquals("系统升级", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.findViewById(R.id.tv_ok).performClick();
        // OK on the notice closes it.
        assertTrue(!notice.isShowing());
    }

    @Test
    public void refusingTheDataNoticeClosesTheHomeScreen() {
        // No sign-in and no grantHomePermissions here, so the personal-data dialog comes up first.
        MainActivity main = Screens.start(MainActivity.class);
        Dialog info = Screens.showing(InfoDialog.class);
        assertEquals("畅行服务获取个人信息及权限申请", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        info.findViewById(R.id.tv_cancel).performClick();
        // Cancelling that dialog finishes the home screen itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // The check runs once a process; this test starts the app as a new process would.
        Field checked = MainActivity.class.getDeclaredField("hasCheckedVersion");
        checked.setAccessible(true);
        // set(null, …) writes the static field; if an earlier test left it true, the version check
        // would not run.
        checked.set(null, false);
        server.latestVersion = "9.9.9";
        openMain("13900001107");
        assertTrue(Screens.await(() -> Screens.showing(VersionDialog.class) != null, 5000));
        // The dialog prints the version with a capital V, unlike the "v" on the settings row.
        assertEquals("V9.9.9", ((TextView) Screens.showing(VersionDialog.class).findViewById(R.id.tv_update_version)).getText().toString());
    }

    @Test
    public void pushedOrdersAndCouponsOpenTheirScreens() {
        MainActivity main = openMain("13900001108");
        // Pushes only arrive once this driver's uid is connected on the push line.
        assertTrue(Screens.await(() -> server.push.clients().containsKey(driver.uid), 5000));
        ReleaseHome home = ReleaseHome.of(server);
        // ORDER_TAKE for a KC order opens RealOrderActivity with the order as a serializable Model
        // extra.
        home.offer("ORDER_TAKE", json("{orderId:t1,serviceType:KC,startAdd:'火车东站',endAdd:'西湖'}"), driver);
        Intent offer = Screens.nextStarted(main, 5000);
        assertEquals(RealOrderActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("t1", ((RealOrderModel) offer.getSerializableExtra("Model")).getOrderId());

        // The same push for a DJ order opens SubstituteRealOrderActivity instead.
        home.offer("ORDER_TAKE", json("{orderId:t2,serviceType:DJ}"), driver);
        Intent substitute = Screens.nextStarted(main, 5000);
        assertEquals(SubstituteRealOrderActivity.class.getName(), substitute.getComponent().getClassName());
        assertEquals("t2", ((RealOrderModel) substitute.getSerializableExtra("Model")).getOrderId());

        // ORDER_ASSIGN opens OrderActivity with just the orderId, and the server has already put
        // this driver on the order.
        home.offer("ORDER_ASSIGN", json("{orderId:a1,serviceType:KC}"), driver);
        Intent assigned = Screens.nextStarted(main, 5000);
        assertEquals(OrderActivity.class.getName(), assigned.getComponent().getClassName());
        assertEquals("a1", assigned.getStringExtra("orderId"));
        assertEquals(driver.uid, server.releaseOrders.get("a1").get("driverUid").getAsString());

        // A COUPON push starts CouponDialog as an activity that shows the pushed content.
        server.push.send(driver.uid, "{\"type\":\"COUPON\",\"content\":\"乘客使用了5元优惠券\"}");
        Intent coupon = Screens.nextStarted(main, 5000);
        assertEquals(CouponDialog.class.getName(), coupon.getComponent().getClassName());
        assertTrue(Screens.texts(Screens.launch(coupon)).contains("乘客使用了5元优惠券"));
    }
}
