/*
 * Exercises publishing classes and applying for lines. The first test gives the driver the pooling
 * role, opens the publish form from the home screen and fills it through picker dialogs for line,
 * date range and time wheels. It then checks the server holds a class for today at 07:30 on the
 * line. The second test applies from PublishRouterActivity for a line not yet open to the driver.
 * The third test shows that a picked line is cleared after a pause and resume once it is no longer
 * open. collect and confirm are the dialog helpers all three tests share.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.interCity.InterCityTest;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;

/** Publishing classes: a line open to the driver, the dates and the time; applying for more lines. */
public class PublishOrderTest extends InterCityTest {
    @Test
    public void theHomePublishesAClassOnAnOpenLine() {
        // The role is added before the home screen starts; the test relies on it for the publish
        // entry awaited below to be shown.
        driver.roles.add("pooling");
        Activity home = Screens.start(NewIndentActivity.class);
        View publish = home.findViewById(R.id.tv_publish_order);
        assertTrue(Screens.await(publish::isShown, 5000));
        publish.performClick();
        Intent next = Screens.nextStarted(home, 2000);
        assertEquals(PublishOrderActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Screens.launch(next);
        // Publishing with no line picked is refused with a toast before anything else is filled
        // in.
        screen.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择出行线路", ShadowToast.getTextOfLatestToast());
        // the line picker opens once the lines open to the driver are in
        assertTrue(Screens.await(() -> {
            // The click is retried on every poll, and a null latest dialog means the picker has
            // not opened yet.
            Screens.click(screen.getWindow().getDecorView(), "出行线路");
            return ShadowDialog.getLatestDialog() != null;
        }, 5000));
        // OK with the picker's default selection takes the first open line, whose districts then
        // fill tv_router.
        confirm();
        assertEquals("西湖区-鄞州区", ((TextView) screen.findViewById(R.id.tv_router)).getText().toString());
        assertTrue(Screens.click(screen.getWindow().getDecorView(), "出发日期"));
        // The date picker needs two confirmations, one for the start and one for the end. With
        // both left at their defaults, the range reads today~today.
        confirm();
        confirm();
        String today = LocalDate.now().toString();
        assertEquals(today + "~" + today, ((TextView) screen.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(Screens.click(screen.getWindow().getDecorView(), "出发时间"));
        // Wheels are gathered in collect's depth-first order. The first is set as hours and the
        // second as minutes, so items 7 and 30 give 07:30.
        List<WheelView> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setCurrentItem(7);
        wheels.get(1).setCurrentItem(30);
        confirm();
        assertEquals("07:30", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());

        screen.findViewById(R.id.btn_publish).performClick();
        // A successful publish finishes the screen.
        assertTrue(Screens.await(screen::isFinishing, 5000));
        assertEquals("发布订单成功", ShadowToast.getTextOfLatestToast());
        // The test does not know the new order's id, so any stored order with today's date, 07:30
        // and this line's id counts.
        assertTrue(server.appdevOrders.values().stream().anyMatch(o -> o.get("startDate").getAsString().equals(today)
                && o.get("times").getAsString().equals("07:30") && o.get("lineId").getAsString().equals(line)));
    }

    @Test
    public void theDriverAppliesForALineNotYetOpenToHim() {
        // A new line that has not been opened to the driver. The apply list is expected to show it
        // as its only row.
        String other = interCity.addLine("杭州-温州", "西湖区", "鹿城区", 120, 4,
                "武林广场@120.17,30.27", "温州南@120.58,27.97").get("id").getAsString();
        Activity publish = Screens.start(PublishOrderActivity.class);
        // The header's right button leads to the line application screen.
        publish.findViewById(R.id.header_right_btn).performClick();
        Intent next = Screens.nextStarted(publish, 2000);
        assertEquals(PublishRouterActivity.class.getName(), next.getComponent().getClassName());
        Activity apply = Screens.launch(next);
        RecyclerView lines = apply.findViewById(R.id.recycle);
        assertTrue(Screens.await(() -> lines.getChildCount() == 1, 5000));
        assertTrue(Screens.texts(apply).contains("杭州-温州"));

        apply.findViewById(R.id.btn_publish).performClick();
        // Submitting with no line ticked is refused with a toast.
        assertEquals("请选择线路", ShadowToast.getTextOfLatestToast());
        Screens.await(() -> true, 0); // ButterKnife takes one click a frame
        lines.getChildAt(0).findViewById(R.id.item_checkbox).performClick();
        apply.findViewById(R.id.btn_publish).performClick();
        assertTrue(Screens.await(apply::isFinishing, 5000));
        assertEquals("确认申请成功", ShadowToast.getTextOfLatestToast());
        // The application is recorded under the driver's uid and the new line's id with the value
        // 1.
        assertEquals("1", interCity.driverLines.get(driver.uid).get(other));
    }

    @Test
    public void aLinePickedThenClosedIsAskedForAgain() {
        String other = interCity.addLine("杭州-温州", "西湖区", "鹿城区", 120, 4,
                "武林广场@120.17,30.27", "温州南@120.58,27.97").get("id").getAsString();
        // The activity is built through a controller rather than Screens.start, so the test can
        // drive pause, resume and teardown itself.
        ActivityController<PublishOrderActivity> controller = Robolectric.buildActivity(PublishOrderActivity.class).setup();
        Activity screen = controller.get();
        assertTrue(Screens.await(() -> {
            Screens.click(screen.getWindow().getDecorView(), "出行线路");
            return ShadowDialog.getLatestDialog() != null;
        }, 5000));
        confirm();
        interCity.driverLines.get(driver.uid).remove(line); // meanwhile the line picked closes and another opens
        interCity.openLine(driver, other);
        // After the resume, the line picked earlier is no longer among the driver's lines. The
        // screen is expected to clear tv_router, and the publish is then refused as if nothing had
        // been picked.
        controller.pause().resume();
        TextView router = screen.findViewById(R.id.tv_router);
        assertTrue(Screens.await(() -> router.getText().length() == 0, 5000));
        screen.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择出行线路", ShadowToast.getTextOfLatestToast());
        // No helper owns this activity, so the controller takes it through the rest of its
        // lifecycle.
        controller.pause().stop().destroy();
    }

    /**
     * Walks the tree depth-first in pre-order and adds every WheelView found. The list therefore
     * follows layout order, which the hour and minute indexes rely on.
     */
    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) wheels.add((WheelView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /** The OK button of the dialog on top. */
    private static void confirm() {
        // Needs a dialog to have been shown. With none, the latest dialog is null and this call
        // throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // As with the checkbox in the apply test, a zero-timeout await on a condition that is
        // already true lets a frame pass, so the next click is taken.
        Screens.await(() -> true, 0);
    }
}
