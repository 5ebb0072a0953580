/*
 * Drives the driver face re-check under Robolectric against the server inherited from ServerTest.
 * The tests sign in a driver with the re-check flag set, start the home or the face screen, and
 * feed the static FaceDetector a face and Devices.PhotoCamera a picture. They then check which
 * screen starts next and what the server recorded. The face and photo are static, so the
 * photographing tests clear them in finally blocks. aFrontCameraThatPhotographs runs before the
 * face screen starts, so the camera info and JPEG are in place when the screen opens.
 */
package com.dratetix.dirver.activity.qualification.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.qualification.face.CameraSurfaceView;
import com.iflytek.cloud.FaceDetector;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.activity.qualification.face.activity.FaceActivity;
import com.dratetix.dirver.activity.qualification.face.activity.FaceFinishActivity;
import com.dratetix.dirver.activity.qualification.face.fragment.FaceFragment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import standin.AppdevHome;
import standin.AppdevInterCity;
import standin.Devices;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The face check a driver must pass again before taking orders, and its result page. */
public class FaceTest extends ServerTest {
    @Test
    public void aDriverToCheckAgainIsSentFromTheHomeToTheFaceCheck() {
        // Each test signs in its own phone number, so driver records on the server do not collide
        // between tests.
        StandInServer.Driver driver = signedInToDirver("13800000170");
        // With reviewStatus "3" and faceReAuth 1 on the server's record, the home must forward to
        // FaceActivity within 5 seconds instead of staying put.
        driver.reviewStatus = "3";
        driver.faceReAuth = 1;
        Activity home = Screens.start(NewIndentActivity.class);
        Intent next = Screens.nextStarted(home, 5000);
        assertEquals(FaceActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is launched as its own activity, so the face screen can be checked
        // for its title text and for FaceFragment in the fragment host.
        FragmentActivity face = (FragmentActivity) Screens.launch(next);
        assertTrue(Screens.texts(face).contains("人脸认证"));
        assertTrue(face.getSupportFragmentManager().findFragmentById(R.id.layout_parent_fragmenthost) instanceof FaceFragment);
        // Tapping the left title-bar image must finish the face screen rather than start another
        // one.
        face.findViewById(R.id.img_action_left).performClick();
        assertTrue(face.isFinishing());
    }

    /**
     * The Devices.Surface and Devices.PhotoCamera shadows are installed for this test only;
     * PhotoCamera.photo is the picture the shadowed camera is given.
     */
    @Test
    @Config(shadows = {Devices.Surface.class, Devices.PhotoCamera.class})
    public void aFaceThatOpensItsMouthAndTurnsIsPhotographedUploadedAndPasses() {
        StandInServer.Driver driver = signedInToDirver("13800000171");
        driver.faceReAuth = 1;
        aFrontCameraThatPhotographs();
        Activity face = Screens.start(FaceActivity.class);
        // a face 220 high, mouth open 60, eyebrows level: the check asks for the turn, counts down, photographs
        FaceDetector.showFace("{\"position\":{\"left\":100,\"top\":100,\"right\":320,\"bottom\":320},\"landmark\":{"
                + "\"left_eyebrow_middle\":{\"x\":150,\"y\":150},\"right_eyebrow_middle\":{\"x\":270,\"y\":160},"
                + "\"mouth_upper_lip_top\":{\"x\":270,\"y\":250},\"mouth_lower_lip_bottom\":{\"x\":210,\"y\":250}}}");
        // The face stays shown from before this wait until the finally block clears it, and up to
        // 15 seconds are allowed for the countdown, the photo and the upload before the result
        // page must start.
        try {
            Intent next = Screens.nextStarted(face, 15000);
            assertEquals(FaceFinishActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isSuccess", false));
            assertTrue(Screens.texts(Screens.launch(next)).contains("认证通过"));
        } finally {
            // Clearing the static face and photo here keeps them from reaching tests that run
            // later in the same JVM, even when an assertion above fails.
            FaceDetector.showFace(null);
            Devices.PhotoCamera.photo = null;
        }
        // A passed check must have reset faceReAuth on the server's record from 1 to 0.
        assertEquals(0, driver.faceReAuth);
        // The picture name the app sent as realCheckPic for this driver's uid must also be one
        // that AppdevHome saw uploaded, tying the photo to the stored result.
        String picture = AppdevInterCity.of(server).faces.get(driver.uid).get("realCheckPic").getAsString();
        assertTrue(AppdevHome.uploaded(server, picture));
    }

    @Test
    public void aFailedCheckOffersAnotherTry() {
        // The result page is launched directly with isSuccess false, with no face check before it.
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), FaceFinishActivity.class).putExtra("isSuccess", false);
        Activity finish = Screens.launch(failed);
        assertTrue(Screens.texts(finish).containsAll(List.of("认证未通过", "请调整姿势后重新采集")));
        // Tapping submit on the failed page must start FaceActivity within 2 seconds.
        finish.findViewById(R.id.text_submit).performClick();
        assertEquals(FaceActivity.class.getName(), Screens.nextStarted(finish, 2000).getComponent().getClassName());
    }

    @Test
    public void anotherTryTakenBeforeTheCountdownEndsOpensOneFaceCheck() {
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), FaceFinishActivity.class).putExtra("isSuccess", false);
        Activity finish = Screens.launch(failed);
        finish.findViewById(R.id.text_submit).performClick();
        assertEquals(FaceActivity.class.getName(), Screens.nextStarted(finish, 2000).getComponent().getClassName());
        // Advancing the main looper by 7 seconds runs any delayed work the failed page had posted.
        // getNextStartedActivity must then be empty, so the tap's start was the only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = {Devices.Surface.class, Devices.PhotoCamera.class})
    public void aFaceCheckLeftAndTakenUpAgainStillPhotographs() {
        // The flag alone is set here; reviewStatus is left as the sign-in made it.
        signedInToDirver("13800000172").faceReAuth = 1;
        aFrontCameraThatPhotographs();
        // setup takes the activity through create, start and resume before the lifecycle round
        // trip below.
        ActivityController<FaceActivity> controller = Robolectric.buildActivity(FaceActivity.class).setup();
        // the driver switches to another app and back; the preview's surface comes back with it
        controller.pause().stop().restart().start().resume();
        CameraSurfaceView preview = controller.get().findViewById(R.id.surface_fragment_face_preview);
        // surfaceCreated is called directly on the preview's own holder to deliver the callback a
        // returning surface brings.
        preview.surfaceCreated(preview.getHolder());
        FaceDetector.showFace("{\"position\":{\"left\":100,\"top\":100,\"right\":320,\"bottom\":320},\"landmark\":{"
                + "\"left_eyebrow_middle\":{\"x\":150,\"y\":150},\"right_eyebrow_middle\":{\"x\":270,\"y\":160},"
                + "\"mouth_upper_lip_top\":{\"x\":270,\"y\":250},\"mouth_lower_lip_bottom\":{\"x\":210,\"y\":250}}}");
        try {
            // The face must still lead to a passed result page after the round trip, within the
            // same 15 seconds as a first visit.
            Intent next = Screens.nextStarted(controller.get(), 15000);
            assertEquals(FaceFinishActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isSuccess", false));
        } finally {
            FaceDetector.showFace(null);
            Devices.PhotoCamera.photo = null;
            // Pausing, stopping and destroying the controller in finally releases the activity
            // even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** A front camera whose pictures are a small JPEG. */
    private static void aFrontCameraThatPhotographs() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 48 by 64 bitmap compressed as JPEG at quality 90 yields real JPEG bytes for the
        // camera to hand back.
        Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Devices.PhotoCamera.photo = jpeg.toByteArray();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registering the info under CAMERA_FACING_FRONT makes a front-facing camera visible to
        // code that asks ShadowCamera for camera info.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }
}
