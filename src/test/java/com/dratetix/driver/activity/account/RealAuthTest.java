/*
 * Drives the older driver-review form from start to finish against the server. It checks the
 * client-side toast, fills the three text fields and uploads one picked photo for each image slot.
 * It then submits, and reopens the form to see that the saved record comes back. Each slot has to
 * be clicked, the album chosen and a picture picked before the next slot starts, because the
 * upload check counts every uploadFile request seen so far.
 */
package com.dratetix.driver.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dratetix.driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The older driver-review form, which nothing starts: opened from its manifest entry. */
public class RealAuthTest extends ServerTest {
    @Test
    public void theFormUploadsItsSixPhotosAndIsSubmittedForReview() throws Exception {
        StandInServer.Driver driver = signedInToDriver("13900000124");
        Activity form = Screens.start(RealAuthActivity.class);
        ((CheckBox) form.findViewById(R.id.cb)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        // The toast is set during the click itself, so it is read at once with no await.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_idcard)).setText("330102199002021234");
        ((EditText) form.findViewById(R.id.et_drivingid)).setText("330102199002021234");
        int[] photos = {R.id.iv_idcard1, R.id.iv_idcard2, R.id.iv_driving1, R.id.iv_driving2, R.id.iv_face, R.id.iv_work};
        for (int i = 0; i < photos.length; i++) {
            form.findViewById(photos[i]).performClick();
            Screens.album();
            AccountTest.pick(form);
            // Copied into an effectively final local so the lambda can capture it. For example,
            // after the third slot the await needs exactly 3 uploadFile requests.
            int uploads = i + 1;
            assertTrue(Screens.await(() -> server.requests().stream().filter(r -> r.contains("uploadFile")).count() == uploads, 5000));
        }
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.await(form::isFinishing, 5000));
        // The submit changes the driver's server-side reviewStatus, and "1" is the value it is
        // expected to leave.
        assertEquals("1", driver.reviewStatus);

        // A fresh form can show the name only by loading the saved record from the server.
        Activity again = Screens.start(RealAuthActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(again).contains("李四"), 5000));
    }
}
