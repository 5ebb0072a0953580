/*
 * Applies for an intercity line, then publishes a class on it from the release screen by picking a
 * line, a date and a time through a chain of popups. Each commit is first tried with nothing
 * chosen, to check its refusal toast. At the end, the server's class record and the class screen
 * must both show the new class. popup always reads the newest popup, so each call picks up
 * whatever the last click opened.
 */
package com.dratetix.driver.activity.car.intercity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.google.gson.JsonObject;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;

/** Intercity lines: applying for a line, then publishing a class on it. */
public class ReleaseLineTest extends ServerTest {
    @Test
    public void aLineAppliedForTakesAClassAtTheDateAndTimePicked() {
        signedInToDriver("13900001321");
        Activity release = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ReleaseLineActivity.class).putExtra("timeRange", 20));
        release.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择要申请的班次线路", ShadowToast.getTextOfLatestToast());

        Screens.withText(release.getWindow().getDecorView(), "申请开通线路").performClick();
        // The apply link starts the apply screen, which is launched from the intent it recorded.
        Activity apply = Screens.launch(Screens.nextStarted(release, 2000));
        ViewGroup lines = apply.findViewById(R.id.lv_line_list);
        // The server's line list fills three rows, and row 1 is the line checked below.
        assertTrue(Screens.await(() -> lines.getChildCount() == 3, 5000));
        assertEquals("郑州 - 开封", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_line_address)).getText().toString());
        apply.findViewById(R.id.tv_commit).performClick();
        assertEquals("您还未选择要申请的路线", ShadowToast.getTextOfLatestToast());
        ((CheckBox) lines.getChildAt(1).findViewById(R.id.cb_select)).setChecked(true);
        apply.findViewById(R.id.tv_commit).performClick();
        // The apply screen closes once the application goes through.
        assertTrue(Screens.await(apply::isFinishing, 5000));

        release.findViewById(R.id.rl_select_line).performClick();
        // The line popup appears only after the lines are loaded, so the test waits for it.
        assertTrue(Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        Screens.withText(popup(), "确定").performClick();
        release.findViewById(R.id.rl_line_date).performClick();
        // The date step needs two confirmations, each made on the latest popup.
        Screens.withText(popup(), "确定").performClick();
        Screens.withText(popup(), "确定").performClick();
        release.findViewById(R.id.rl_line_time).performClick();
        ((WheelView<?>) popup().findViewById(R.id.view_wheel_line)).setSelectedItemPosition(8);
        ((WheelView<?>) popup().findViewById(R.id.view_wheel_min)).setSelectedItemPosition(30);
        Screens.withText(popup(), "确定").performClick();
        // Hour position 8 gives 08 and minute position 30 gives 30, so the field reads 08:30.
        assertEquals("08:30", ((TextView) release.findViewById(R.id.tv_line_time)).getText().toString());

        release.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(release::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        // Only one class was published, so the first value in the map is that class.
        JsonObject published = server.releaseClasses.values().iterator().next();
        assertEquals("L2", published.get("lineId").getAsString());
        // Only the time is checked, because the date is whatever the date popup confirmed.
        assertTrue(published.get("startTimeStr").getAsString().endsWith(" 08:30"));
        Activity screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AwaitStartActivity.class)
                .putExtra("classId", published.get("driverClassId").getAsString()));
        assertTrue("the class shows its state", Screens.await(() -> "待发车".equals(Screens.text(screen, R.id.tv_order_state)), 5000));
    }

    private static View popup() {
        // Reads the latest popup window, so after a confirm opens a new popup, the next call
        // returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
