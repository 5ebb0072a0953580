/*
 * Runs the face liveness check and, on completion, turns the captured base64 image into a file,
 * uploads it and asks the server to match the face for the current uid. uploadBitmap passes the
 * returned URL to driverFaceMatch, and every failure and the match result end in delayFinish,
 * which closes the screen two seconds later. An action timeout shows TimeoutDialog instead, whose
 * buttons restart collection or close the screen. The activity registers itself with MainActivity
 * under its simple class name so a successful match can remove it there.
 */
package com.dratetix.driver.activity.check_face;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.http.entity.HttpResultEntity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.util.imageloader.BitmapUtil;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.view.TimeoutDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {
    /**
     * Kept so delayFinish and the dialog buttons can dismiss the timeout dialog; it stays null
     * until the first timeout.
     */
    private TimeoutDialog mTimeoutDialog;
    /**
     * Created in uploadBitmap and reused by driverFaceMatch, so the match call depends on an
     * upload having started first.
     */
    private AccountImpl accountImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This key must be the same one passed to destroyActivity after a successful match.
        MainActivity.addDestroyActivity(this, FaceLivenessExpActivity.class.getSimpleName());
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int
                                             currentLivenessCount) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap,
                currentLivenessCount);
        // 活体完成，动作活体回调
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            IntentUtils.getInstance().setBitmap(mBmpStr);
            uploadBitmap();
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) { // 动作超时
            if (mViewBg != null) mViewBg.setVisibility(View.VISIBLE);
            showMessageDialog();
        }
    }

    private void uploadBitmap() {
        Bitmap bitmap = ImageUtil.base64ToBitmap(mBmpStr, false);
        String path = ImageUtil.saveBitmap("faceImage.png", bitmap, getApplicationContext());
        File file = new File(path);
        ILog.p("file exit " + file.exists() + " file path " + path + " file size " + file.length());
        // If the saved file does not exist, no upload starts and the screen stays open.
        if (file.exists()) {
            path = BitmapUtil.compressImage(file.getPath());
            accountImpl = new AccountImpl(this);
            accountImpl.uploadFile(false, path, new ActionCallbackListener<ReturnEntity>() {
                @Override
                public void onSuccess(ReturnEntity data) {
                    String url = data.getFileUrl();
                    ILog.p(url);
                    // The temporary file is deleted after both a successful and a failed upload.
                    if (file.exists()) file.delete();
                    driverFaceMatch(url);
                }

                @Override
                public void onFailure(String message) {
                    if (file.exists()) file.delete();
                    ILog.p(message);
                    ToastUtil.showToast(getApplicationContext(), message);
                    delayFinish(false);
                }
            });
        }
    }

    private void driverFaceMatch(String facePic) {
        Map<String, String> map = new HashMap<>();
        map.put("facePic", facePic);
        map.put("uid", TFApplication.getInstance().getUid());
        accountImpl.driverFaceMatch(JSON.toJSONString(map), new ActionCallbackListener<HttpResultEntity<String>>() {

            @Override
            public void onSuccess(HttpResultEntity<String> data) {
                String msg = data.getMessage();
                ILog.p(msg);
                ToastUtil.showToast(getApplicationContext(), msg);
                // Error code 0 means the face matched; any other code still shows the server
                // message but closes without marking success.
                if (data.getErrorCode() == 0) {
                    delayFinish(true);
                } else {
                    delayFinish(false);
                }
            }

            @Override
            public void onFailure(String message) {
                ILog.p(message);
                ToastUtil.showToast(getApplicationContext(), message);
                delayFinish(false);
            }
        });
    }

    private void delayFinish(final boolean success) {
        // Each call builds a main-looper handler and posts one message due after 2000 ms, so the
        // screen closes two seconds after the result toast.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                removeCallbacksAndMessages(null);
                if (mTimeoutDialog != null) mTimeoutDialog.dismiss();
                finish();
                if (success) {
                    // Only a successful match sets the face-check state to 1 and removes this
                    // activity's registration from MainActivity.
                    MainActivity.setCheckFaceState(1);
                    MainActivity.destroyActivity(FaceLivenessExpActivity.class.getSimpleName());
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * 动作超时调用提示框方法
     */
    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(FaceLivenessExpActivity.this);
        mTimeoutDialog.setDialogListener(this);
        // With cancelling disabled, the dialog can only be closed through its two buttons, which
        // lead to onRecollect or onReturn.
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        // Calls the activity's own onPause directly while the dialog is up; onRecollect calls
        // onResume to undo it.
        onPause();
    }

    /**
     * @Description 超时以后点击击之后重新采集
     */
    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    /**
     * @Description 超时以后点击击之后 页面关闭，返回首页
     */
    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        finish();
    }

}
