/*
 * Drives the face-liveness flow end to end: the home screen's licence failure toast, a capture
 * completed through FaceLivenessActivity.completeLiveness with a generated picture, and the
 * success page closing the capture screen. The driver record returned by signedInToDriver is
 * changed in place between steps. ReleaseOrders.faces reads back what the server stored, so each
 * step checks both the screen and the server side.
 */
package com.dratetix.driver.activity.check_face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.dratetix.driver.activity.main.MainActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseOrders;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The face check before going on line: the SDK's licence, the captured face matched by the server. */
public class FaceCheckTest extends ServerTest {
    @Test
    public void theFaceSdksLicenceIsRefusedAndTheHomeScreenSaysSo() {
        signedInToDriver("13900001361");
        Screens.start(MainActivity.class);
        // The whole toast text, the -1 result and its reason included, must match within 5000 ms.
        assertTrue(Screens.await(() -> "初始化失败 = -1, face detector not available".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aCapturedFaceIsUploadedAndMatchedOnlyForAVerifiedDriver() {
        StandInServer.Driver driver = signedInToDriver("13900001362");
        // Set first so that a successful match can be seen resetting it to 0 at the end.
        driver.faceReAuth = 1;
        Activity unverified = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), FaceLivenessExpActivity.class));
        assertTrue(FaceLivenessActivity.completeLiveness(FaceStatusNewEnum.OK, "", face()));
        assertTrue(Screens.await(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Screens.await(unverified::isFinishing, 5000));
        // The capture was refused while unverified, so nothing may have been stored for this uid.
        assertEquals(0, ReleaseOrders.faces(server, driver.uid).size());

        // Changing reviewStatus to "3" on the same record is what lets the second capture through;
        // no new sign-in is needed.
        driver.reviewStatus = "3";
        Activity capture = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), FaceLivenessExpActivity.class));
        assertTrue(FaceLivenessActivity.completeLiveness(FaceStatusNewEnum.OK, "", face()));
        assertTrue(Screens.await(capture::isFinishing, 5000));
        assertEquals(1, ReleaseOrders.faces(server, driver.uid).size());
        // The accepted match clears the re-check flag on the server record.
        assertEquals(0, driver.faceReAuth);
    }

    @Test
    public void theSuccessPageClosesTheCaptureScreen() {
        Activity capture = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), FaceLivenessExpActivity.class));
        // destroyType carries the capture screen's simple class name, which tells the success page
        // which screen to finish along with itself.
        Activity success = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CollectionSuccessExpActivity.class)
                .putExtra("destroyType", FaceLivenessExpActivity.class.getSimpleName()));
        clickOk(success);
        assertTrue(success.isFinishing());
        assertTrue(capture.isFinishing());
    }

    private static void clickOk(Activity success) {
        // Relies on layout order: the first child of the first child of the content view is taken
        // as the OK control, so reordering that layout breaks this helper.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) success.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
    }

    /** A captured face: a small picture, base64-encoded as the SDK hands it over. */
    private static String face() {
        // A single-colour 40×40 ARGB_8888 image, compressed losslessly to PNG at quality 100
        // below.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 140));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 text on one line, with no line breaks inside the upload.
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
