package com.dratetix.dirver.activity.qualification.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.activity.qualification.face.activity.FaceActivity;
import com.dratetix.dirver.activity.qualification.face.activity.FaceFinishActivity;
import com.dratetix.dirver.activity.qualification.face.fragment.FaceFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The face check a driver must pass again before taking orders, and its result page. */
public class FaceTest extends ServerTest {
    @Test
    public void aDriverToCheckAgainIsSentFromTheHomeToTheFaceCheck() {
        StandInServer.Driver driver = signedInToDirver("13800000170");
        driver.reviewStatus = "3";
        driver.faceReAuth = 1;
        Activity home = Screens.start(NewIndentActivity.class);
        Intent next = Screens.nextStarted(home, 5000);
        assertEquals(FaceActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity face = (FragmentActivity) Screens.launch(next);
        assertTrue(Screens.texts(face).contains("人脸认证"));
        assertTrue(face.getSupportFragmentManager().findFragmentById(R.id.layout_parent_fragmenthost) instanceof FaceFragment);
        face.findViewById(R.id.img_action_left).performClick();
        assertTrue(face.isFinishing());
    }

    @Test
    public void aFailedCheckOffersAnotherTry() {
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), FaceFinishActivity.class).putExtra("isSuccess", false);
        Activity finish = Screens.launch(failed);
        assertTrue(Screens.texts(finish).containsAll(List.of("认证未通过", "请调整姿势后重新采集")));
        finish.findViewById(R.id.text_submit).performClick();
        assertEquals(FaceActivity.class.getName(), Screens.nextStarted(finish, 2000).getComponent().getClassName());
    }
}
