/*
 * Success screen after face collection; returning home marks the face check as passed and closes
 * the capture activity it came from.
 */
package com.dratetix.driver.activity.check_face;

import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.ui.CollectionSuccessActivity;
import com.dratetix.driver.activity.main.MainActivity;

public class CollectionSuccessExpActivity extends CollectionSuccessActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReturnHome(View view) {
        super.onReturnHome(view);
        MainActivity.setCheckFaceState(1);
        // mDestroyType names the capture screen to close, and only a match with one of these two
        // names calls destroyActivity.
        if (FaceLivenessExpActivity.class.getSimpleName().equals(mDestroyType)) {
            MainActivity.destroyActivity(FaceLivenessExpActivity.class.getSimpleName());
        }
        if (FaceDetectExpActivity.class.getSimpleName().equals(mDestroyType)) {
            MainActivity.destroyActivity(FaceDetectExpActivity.class.getSimpleName());
        }
        finish();
    }
}
