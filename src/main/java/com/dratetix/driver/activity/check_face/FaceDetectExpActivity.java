/*
 * Adds to the base face capture screen what happens when detection ends. A good, completed capture
 * passes the image through the IntentUtils singleton and opens CollectionSuccessExpActivity,
 * naming this screen in "destroyType". A timeout shows the background view and a modal dialog and
 * pauses detection. The dialog's listener then either resumes capture or finishes the screen.
 */
package com.dratetix.driver.activity.check_face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.view.TimeoutDialog;

import java.util.HashMap;

/**
 * Face capture without liveness actions: on a good face it hands the image to
 * CollectionSuccessExpActivity, which marks the check passed and closes this screen.
 */
public class FaceDetectExpActivity extends FaceDetectActivity implements TimeoutDialog.OnTimeoutDialogClickListener {
    private TimeoutDialog mTimeoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under its simple class name so the success screen can close it.
        MainActivity.addDestroyActivity(this, FaceDetectExpActivity.class.getSimpleName());
    }

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        // The base handling runs first, before mIsCompletion and mBmpStr are read here.
        super.onDetectCompletion(status, message, base64ImageCropMap, base64ImageSrcMap);
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            // The captured image travels through the singleton rather than as an intent extra.
            IntentUtils.getInstance().setBitmap(mBmpStr);
            Intent intent = new Intent(this, CollectionSuccessExpActivity.class);
            // This key must equal the name passed to addDestroyActivity in onCreate; both come
            // from getSimpleName.
            intent.putExtra("destroyType", FaceDetectExpActivity.class.getSimpleName());
            startActivity(intent);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) { // 检测超时
            // The background view shown here is hidden again in onRecollect.
            if (mViewBg != null) mViewBg.setVisibility(View.VISIBLE);
            showMessageDialog();
        }
    }

    /**
     * 超时提示框；检测在对话框显示期间暂停
     */
    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        // Neither touching outside nor pressing back dismisses the dialog, so only onRecollect or
        // onReturn closes it.
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // Paired with the onResume call in onRecollect, which restarts detection.
        onPause();
    }

    /** 超时后重新采集 */
    @Override
    public void onRecollect() {
        // The dialog exists only after a timeout, hence the null check.
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    /** 超时后关闭页面 */
    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        finish();
    }
}
