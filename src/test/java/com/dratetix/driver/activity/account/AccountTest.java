/*
 * Tests the profile screen and holds helpers that the other account tests reuse. open starts the
 * home screen and taps a drawer item. next waits for a started screen, watching the home screen
 * open() stored. pick answers the photo picker with a new image, and popup returns the latest
 * popup. The test reads the account, uploads an avatar, changes gender and job, and commits. It
 * then checks that a reopened profile and the drawer show the saved values.
 */
package com.dratetix.driver.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.luck.picture.lib.PictureSelector;

import standin.Screens;
import standin.ServerTest;

/** The profile screen, opened from the home screen's drawer. */
public class AccountTest extends ServerTest {
    @Test
    public void theProfileShowsTheAccountAndSavesAnUploadedAvatarGenderAndJob() throws Exception {
        signedInToDriver("13900000121");
        Activity account = open(R.id.iv_avatar);
        // The signed-in phone number is shown grouped 3-4-4.
        assertTrue(Screens.await(() -> Screens.texts(account).contains("139 0000 0121"), 5000));
        assertTrue(Screens.texts(account).contains("男"));

        assertTrue(Screens.click(account.getWindow().getDecorView(), "头像"));
        Screens.album();
        // The current dialog is kept so the wait below can tell the upload's loading dialog apart
        // from anything shown before the pick.
        Dialog before = ShadowDialog.getLatestDialog();
        pick(account);
        assertTrue("the upload's loading dialog came and went", Screens.await(() -> ShadowDialog.getLatestDialog() != before
                && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue("the uploaded avatar is fetched and shown", Screens.await(() -> Screens.showsPhoto(account, R.id.iv_headimg), 5000));

        account.findViewById(R.id.ll_account_gender).performClick();
        PopupWindow gender = popup();
        ((WheelView<?>) gender.getContentView().findViewById(R.id.view_wheel_number)).setSelectedItemPosition(1);
        gender.getContentView().findViewById(R.id.tv_select_commit).performClick();
        ((EditText) account.findViewById(R.id.ed_job)).setText("专车司机");
        account.findViewById(R.id.tv_commit).performClick();
        // A successful commit finishes the profile screen.
        assertTrue(Screens.await(account::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new profile screen loads from the server, so it proves the save rather than showing
        // the old screen's fields.
        Activity again = Screens.start(AccountActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(again).contains("专车司机"), 5000));
        assertTrue(Screens.texts(again).contains("女"));
        Activity drawer = Screens.start(MainActivity.class);
        assertTrue("the drawer shows the saved avatar", Screens.await(() -> Screens.showsPhoto(drawer, R.id.iv_avatar), 5000));
    }

    /** Opens the drawer item's screen from the home screen, as a tap on it does. */
    static Activity open(int drawerItem) {
        // The home screen is stored in the static field so next() can watch it for later tests'
        // screens.
        home = Screens.start(MainActivity.class);
        home.findViewById(drawerItem).performClick();
        Intent next = Screens.nextStarted(home, 5000);
        return Screens.launch(next);
    }

    /** The home screen open() started; it asks for its permissions again as others run. */
    private static Activity home;

    /** The next screen started, the home screen's permission requests answered on the way. */
    static Intent next(Activity screen, long timeoutMillis) {
        // If open() has not run, or its home screen is destroyed, the given screen is watched
        // instead.
        return Screens.nextStarted(home != null && !home.isDestroyed() ? home : screen, timeoutMillis);
    }

    /** The picker the screen opened comes back with a photo, as a person choosing one. */
    static void pick(Activity screen) throws Exception {
        Intent picker = next(screen, 2000);
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Each call makes a new temp file, filled with an image by Screens.photo, so each pick has
        // its own path.
        File photo = File.createTempFile("photo", ".png");
        Screens.photo(photo);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        // The picker's return is delivered to the screen by hand as RESULT_OK. Its data is one
        // LocalMedia whose compress path is the photo, wrapped by PictureSelector.putIntentResult.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    static PopupWindow popup() {
        // This returns the latest popup shown anywhere in the application, not only one from the
        // current screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
