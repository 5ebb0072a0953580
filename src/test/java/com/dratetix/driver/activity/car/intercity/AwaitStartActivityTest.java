/*
 * Opens a waiting intercity class the way the home screen does, then shows its details and QR
 * code, starts and ends it, or cancels it. openClass signs in, stores one class and one order on
 * the server, taps the only row in Main's list and launches the intent Main started. It also fills
 * main and opened, which the first test needs to hand the class screen's result back to Main. Each
 * test passes its own class id.
 */
package com.dratetix.driver.activity.car.intercity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.view.dialog.TwoButtonDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** An intercity class waiting to start, opened from the home screen's class list. */
public class AwaitStartActivityTest extends ServerTest {
    private MainActivity main;
    private Intent opened;

    /** The class's screen as Main opens it for the driver's one class. */
    private Activity openClass(String id) {
        StandInServer.Driver driver = signedInToDriver("13900001120");
        // The class has three free seats and is neither started (startFlag 0) nor cancelled
        // (cancelFlag 0).
        server.releaseClasses.put(id, json("{driverClassId:" + id + ",driverUid:" + driver.uid
                + ",startTimeStr:'12-15 08:00',startPointStr:'杭州',endPointStr:'上海',orderStatusStr:'待发车',useableSeat:3,startFlag:0,cancelFlag:0}"));
        // An order on this class supplies the passenger line the screen shows.
        server.releaseOrders.put("p7", json("{orderId:p7,serviceType:CJZX,driverClassId:" + id + ",nickname:'王女士',phone:'13800000007',personNum:2,startAddress:'西湖'}"));
        main = Screens.start(MainActivity.class);
        ListView classes = main.findViewById(R.id.lv_intercity_list);
        assertTrue(Screens.await(() -> classes.getAdapter().getCount() == 1, 5000));
        classes.performItemClick(null, 0, 0);
        // Kept in opened so the class screen's result can be handed back to Main later.
        opened = Screens.nextStarted(main, 5000);
        assertEquals(id, opened.getStringExtra("classId"));
        Activity screen = Screens.launch(opened);
        assertTrue(Screens.await(() -> "待发车".equals(Screens.text(screen, R.id.tv_order_state)), 5000));
        return screen;
    }

    @Test
    public void showsTheClassItsQrCodeAndRunsItFromStartToEnd() {
        Activity screen = openClass("c1");
        assertEquals("杭州", Screens.text(screen, R.id.tv_start_address));
        assertEquals("剩余座位：3", Screens.text(screen, R.id.tv_seat));
        // The passenger line joins nickname, phone, passenger count and start address, with two
        // spaces between each.
        assertEquals("王女士  13800000007  2人  西湖", Screens.text(screen, R.id.tv_passengers));

        screen.findViewById(R.id.tv_qr_code).performClick();
        ImageView qr = screen.findViewById(R.id.iv_qr_code);
        // The QR image arrives later; a BitmapDrawable shows that it has been drawn.
        assertTrue(Screens.await(() -> qr.getDrawable() instanceof BitmapDrawable, 5000));

        screen.findViewById(R.id.tv_end).performClick();
        // Ending a class that has not started is refused with a toast.
        assertTrue(Screens.await(() -> "车次未发车".equals(ShadowToast.getTextOfLatestToast()), 5000));
        screen.findViewById(R.id.tv_start).performClick();
        assertTrue(Screens.await(() -> "已发车".equals(Screens.text(screen, R.id.tv_order_state)), 5000));
        screen.findViewById(R.id.tv_end).performClick();
        assertTrue(Screens.await(screen::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("已结束", server.releaseClasses.get("c1").get("orderStatusStr").getAsString());
        // Passing the result back by hand is what lets Main reload its list, as asserted next.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        ListView classes = main.findViewById(R.id.lv_intercity_list);
        assertTrue("the home screen reloads without the ended class", Screens.await(() -> classes.getAdapter().getCount() == 0, 5000));
    }

    @Test
    public void aClassNotStartedIsCancelledOnConfirmation() {
        Activity screen = openClass("c2");
        screen.findViewById(R.id.tv_cancel).performClick();
        // Screens.showing finds the shown dialog of that type, or gives null, which the next line
        // checks.
        TwoButtonDialog confirm = (TwoButtonDialog) Screens.showing(TwoButtonDialog.class);
        assertNotNull(confirm);
        confirm.findViewById(R.id.tv_ok).performClick();
        assertTrue(Screens.await(screen::isFinishing, 5000));
        // Confirming sets the class's cancelFlag to 1 on the server.
        assertEquals(1, server.releaseClasses.get("c2").get("cancelFlag").getAsInt());
    }
}
