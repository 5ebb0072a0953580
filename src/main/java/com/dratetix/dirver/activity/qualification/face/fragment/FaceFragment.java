/*
 * Runs a live face check on the front camera: a background thread tracks faces in each preview
 * frame, draws their boxes on a transparent overlay, and watches mouth and eyebrow landmark
 * distances for one gesture followed by a repeated second one before starting a three-step
 * countdown. The countdown runs on a Timer whose ticks post messages to a main-thread Handler,
 * which updates the prompt text and finally asks CameraInterface to take a picture. The captured
 * bitmap comes back through a listener, is saved as a JPEG in external storage and uploaded as a
 * multipart request; the returned file URL is then posted with the user id, and the outcome opens
 * FaceFinishActivity. Two AsyncTasks form a separate cloud path that registers a person from an
 * image, verifies a stored check image against that person and uploads on a match. The lifecycle
 * methods share the mStopTrack and isPause flags with the thread and the timer, so onResume starts
 * tracking and onPause stops both.
 */
package com.dratetix.dirver.activity.qualification.face.fragment;

import Decoder.BASE64Encoder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.iflytek.cloud.FaceDetector;
import com.iflytek.cloud.util.Accelerometer;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.qualification.face.CameraInterface;
import com.dratetix.dirver.activity.qualification.face.CameraSurfaceView;
import com.dratetix.dirver.activity.qualification.face.FaceEyebrow;
import com.dratetix.dirver.activity.qualification.face.FaceMouth;
import com.dratetix.dirver.activity.qualification.face.FacePosition;
import com.dratetix.dirver.activity.qualification.face.FaceRect;
import com.dratetix.dirver.activity.qualification.face.ParseResult;
import com.dratetix.dirver.activity.qualification.face.StaticArguments;
import com.dratetix.dirver.activity.qualification.face.activity.FaceFinishActivity;
import com.dratetix.dirver.activity.qualification.face.util.CloudSdkUtils;
import com.dratetix.dirver.activity.qualification.face.util.FaceUtil;
import com.dratetix.dirver.activity.qualification.face.util.FileUtils;
import com.dratetix.dirver.activity.qualification.face.util.HttpUtils;
import com.dratetix.dirver.activity.qualification.face.util.ImageUtils;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.MultipartRequestUpload;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别
 */
public class FaceFragment extends Fragment implements HttpUtils.HttpListener {
    View mFaceView;
    /**
     * Preview frame size handed to the tracker and to the 90-degree rotation of face coordinates;
     * it also fixes the aspect ratio of both surfaces in setSurfaceSize.
     */
    private int previewWidth = 640;
    private int previewHeight = 480;
    /**
     * Passed unchanged as the alignment argument of every trackNV21 call.
     */
    private int isAlign = 1;
    /**
     * Supplies the device direction read in each tracking iteration; it is started in onResume and
     * stopped in onPause.
     */
    private Accelerometer mAcceler;
    // 该变量表示相机打开方向，为前置相机或者后置相机
    protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Set once a mouth gesture passes its threshold, so the prompt message 1025 is not re-posted
     * on every frame; reset only when a frame has no faces.
     */
    private boolean isOpenMouth = false;
    /**
     * Gates the eyebrow gesture count: eyebrow frames are ignored until a mouth gesture has been
     * seen.
     */
    private boolean isShakeHead = false;
    private TextView tvNotice;
    /**
     * Static, so a single timer is shared by every instance of this fragment; stopTimer clears it
     * back to null.
     */
    private static Timer mTimer;
    private CameraSurfaceView mPreviewSurface = null;
    private SurfaceView mFaceSurface = null;

    // 相机预览数据存储的byte数组
    private byte[] nv21;

    // 识别是否停止，默认识别线程在运行。
    private boolean mStopTrack;
    /**
     * True while the fragment is paused or after the photo is taken; the timer task keeps sleeping
     * while it is true and the 1026 handler skips starting the countdown.
     */
    private boolean isPause;
    private Thread mThread;
    private FaceDetector mFaceDetector;
    private ThisHandler mHandler;
    BASE64Encoder base64Encoder;
    // 是否有脸，默认没有
    private boolean isFace = false;
    /**
     * Records whether both mTimer and mTimerTask were null on entry to startTimer; only then is
     * the task scheduled.
     */
    private boolean isTimerNull;
    private TimerTask mTimerTask = null;
    /**
     * Countdown step, incremented once per timer tick after its sleep; the 2048 handler shows 3
     * minus this value.
     */
    private int count;
    /**
     * Working copy of the preview frame that the tracker reads, so the live array can keep
     * changing during detection.
     */
    private byte[] buffer;
    private ProgressDialog mWaitDialog;
    private Bitmap pictureMap;
    private Canvas mCanvas;
    /**
     * iFlag and oFlag make messages 1026 and 1025 act only on their first delivery; countHead
     * counts eyebrow frames seen after the mouth gesture.
     */
    int iFlag = 0;
    int oFlag = 0;
    int countHead = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The preview surface shows the camera image and the face surface is an overlay on which
        // face boxes are drawn each frame.
        mFaceView = inflater.inflate(R.layout.fragment_face, container, false);
        mPreviewSurface = (CameraSurfaceView) mFaceView
                .findViewById(R.id.surface_fragment_face_preview);
        mFaceSurface = (SurfaceView) mFaceView
                .findViewById(R.id.surface_fragment_face_face);
        // Putting the overlay on top and making its pixels translucent lets the drawn boxes show
        // over the camera preview beneath it.
        mFaceSurface.setZOrderOnTop(true);
        mFaceSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        // 设置Surface宽高固定
        setSurfaceSize();

        tvNotice = (TextView) mFaceView.findViewById(R.id.tv_fragment_face_notice);
        isPause = false;
        return mFaceView;
    }

    /**
     * Gives both surfaces the same size and top alignment so the overlay's coordinates line up
     * with the preview underneath.
     */
    private void setSurfaceSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Height keeps the 640:480 ratio against the screen width; for a 1080-pixel-wide screen,
        // 640 * 1080 = 691200, divided by 480f gives 1440.
        int height = (int) (previewWidth * width / (float) previewHeight);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        mPreviewSurface.setLayoutParams(params);
        mFaceSurface.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mAcceler = new Accelerometer(getActivity());
        try {
            // If creation throws, mFaceDetector stays null; the tracking loop then breaks at its
            // detector check and onDestroy's destroy call fails inside its own try.
            mFaceDetector = FaceDetector.createDetector(getActivity(), null);
        } catch (Exception e) {
            LogUtils.e("Face onCreate===" + e.getLocalizedMessage());
        }

        base64Encoder = new BASE64Encoder();
        super.onCreate(savedInstanceState);
        // The Handler is created on the thread running onCreate, so handleMessage runs there and
        // may update the views.
        mHandler = new ThisHandler(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAcceler != null) {
            mAcceler.start();
        }
        // Both flags must be cleared before setFaceDetection, since the new thread loops only
        // while mStopTrack is false.
        mStopTrack = false;
        isPause = false;

        // 启动人脸探测线程
        setFaceDetection();


        //识别监听
        CameraInterface.getInstance().setOnTakePictureListener(new CameraInterface.TakePictureListener() {
            @Override
            public void onTakePictuerResult(final Bitmap mBitmap) {
                getImage(mBitmap);
                Message msg = new Message();
                msg.what = 1029;
                msg.obj = mBitmap;
                mHandler.sendMessage(msg);

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // 停止预览
        CameraInterface.getInstance().doDestroyCamera();
        if (mAcceler != null) {
            mAcceler.stop();
        }
        try {
            dismissWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPause = true;
        //关闭定时器
        stopTimer();

        // The tracking thread sees this on its next loop test and exits after the current frame.
        mStopTrack = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止预览，释放资源
        CameraInterface.getInstance().doDestroyCamera();
        mStopTrack = true;
        // Drops any delayed 1025, 1026 or pending 2048 messages so none of them touch the views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // 销毁对象
        try {
            mFaceDetector.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("Face onDestroy===" + e.getMessage());
        }

    }

    // 循环取帧进行探测和绘制
    private void setFaceDetection() {
        // 探测线程
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Index 0 of the list is used as the working copy and index 1 as the live preview
                // array.
                List<Object> previewDate = CameraInterface.getInstance().getPreviewDate();
                buffer = (byte[]) previewDate.get(0);
                nv21 = (byte[]) previewDate.get(1);
                while (!mStopTrack) {
                    // With a null preview array the loop does no work and only re-tests
                    // mStopTrack.
                    if (nv21 == null) {
                        continue;
                    }
                    // Copying while holding the array's monitor keeps any writer that synchronizes
                    // on the same array from changing it mid-copy.
                    synchronized (nv21) {
                        System.arraycopy(nv21, 0, buffer, 0, nv21.length);
                    }
                    // 获取相机当前方向，设置到本地参数
                    int dir = Accelerometer.getDirection();

                    boolean frontCamera = (Camera.CameraInfo.CAMERA_FACING_FRONT == mCameraId);
                    if (frontCamera) {
                        // The front camera mirrors the image, so the direction is reflected: 1
                        // becomes 3, 3 becomes 1, and 0 and 2 stay the same.
                        dir = (4 - dir) % 4; // 前置需要重新计算dir
                    }
                    // 获取探测结果
                    if (mFaceDetector != null) {
                        // The tracker returns its result as a string, which ParseResult turns into
                        // face rectangles; a null or empty array means no face in this frame.
                        String result = mFaceDetector.trackNV21(buffer, previewWidth,
                                previewHeight, isAlign, dir);
                        FaceRect[] faces = ParseResult.parseResult(result);
                        drawRect(frontCamera, faces);

                    } else {
                        // Without a detector there is nothing to track, so the thread ends.
                        break;
                    }

                }
            }

            // 绘制人脸框。
            private void drawRect(boolean frontCamera, FaceRect[] faces) {
                try {
                    // lockCanvas returns null when the surface is not ready; the frame is then
                    // skipped without an unlock.
                    mCanvas = mFaceSurface.getHolder().lockCanvas();
                    if (mCanvas == null)
                        return;

                    // Landmark points are read from shared singletons at the start of the frame,
                    // before this frame's faces are drawn.
                    Point mouthLowerLipBottom = FaceMouth.getInstance().getMouth_lower_lip_bottom();
                    Point mouthUpperLipTop = FaceMouth.getInstance().getMouth_upper_lip_top();
                    Point leftEyebrowMiddle = FaceEyebrow.getInstance().getLeft_eyebrow_middle();
                    Point rightEyebrowMiddle = FaceEyebrow.getInstance().getRight_eyebrow_middle();

                    // 清空canvas
                    mCanvas.drawColor(Color.TRANSPARENT,
                            PorterDuff.Mode.CLEAR);
                    // 使用预览界面的矩阵，使绘制的人脸框与预览画面对齐
                    mCanvas.setMatrix(mPreviewSurface.getMatrixInstance());

                    if (faces != null && faces.length > 0) {

                        /************* Draw Face ***************/
                        if (faces != null
                                && frontCamera == (Camera.CameraInfo.CAMERA_FACING_FRONT == mCameraId)) {
                            for (FaceRect face : faces) {
                                // The tracker reports coordinates in the unrotated 640x480 frame;
                                // the bound and every landmark point are rotated by 90 degrees
                                // before drawing.
                                face.bound = FaceUtil.rotateDeg90(face.bound,
                                        previewWidth, previewHeight);
                                if (face.point != null) {
                                    for (int i = 0; i < face.point.length; i++) {
                                        face.point[i] = FaceUtil.rotateDeg90(
                                                face.point[i], previewWidth,
                                                previewHeight);
                                    }
                                }

                                FaceUtil.drawFaceRect(mCanvas, face,
                                        previewWidth, previewHeight,
                                        frontCamera, false);

                            }
                            isFace = true;
                        }

                        // All four landmarks must be present; otherwise no gesture is checked for
                        // this frame.
                        if (mouthLowerLipBottom != null && mouthUpperLipTop != null && leftEyebrowMiddle != null && rightEyebrowMiddle != null) {
                            int xMouthTop = mouthUpperLipTop.x;
                            int xMouthBottom = mouthLowerLipBottom.x;
                            int yLeftEyebrowMiddle = leftEyebrowMiddle.y;
                            int yRightEyebrowMiddle = rightEyebrowMiddle.y;
                            // Vertical offset between the two eyebrow middles; for example right y
                            // 210 and left y 180 give 30, which lies inside every band's eyebrow
                            // range.
                            int yEyebrowMlr = yRightEyebrowMiddle - yLeftEyebrowMiddle;
                            int bottom = FacePosition.getInstance().getBottom();
                            int top = FacePosition.getInstance().getTop();
                            // Face box height from FacePosition picks the threshold band below; a
                            // larger box means larger landmark distances are expected.
                            int rectLength = bottom - top;
                            // Horizontal offset between the upper-lip top and the lower-lip
                            // bottom, compared with a mouth threshold that grows with the band.
                            int mouthInt = xMouthTop - xMouthBottom;
                            // 检测到人脸时才判断动作
                            if (isFace) {
                                // 按人脸框高度分层判断
                                if (rectLength >= 160 && rectLength < 180) {
                                    // Because isOpenMouth is set here, the mouth gesture is taken
                                    // once per run of frames with a face.
                                    if (mouthInt >= 40 && !isOpenMouth) {
                                        isOpenMouth = true;
                                        isShakeHead = true;
                                        mHandler.sendEmptyMessageDelayed(1025, 1000);
                                    }
                                    /***
                                     * 记录摇头次数 每摇头两次开始拍照倒计时
                                     */
                                    if (yEyebrowMlr < 79 && yEyebrowMlr >= 0) {
                                        if (isShakeHead) {
                                            isOpenMouth = true;
                                            countHead++;
                                            if (countHead % 2 == 0) {

                                                mHandler.sendEmptyMessageDelayed(1026, 3000);

                                            }

                                        }

                                    }

                                } else if (rectLength >= 180 && rectLength < 200) {
                                    if (mouthInt >= 45 && !isOpenMouth) {
                                        isShakeHead = true;
                                        isOpenMouth = true;
                                        mHandler.sendEmptyMessageDelayed(1025, 1000);
                                    }
                                    /***
                                     * 记录摇头次数 每摇头两次开始拍照倒计时
                                     */
                                    if (yEyebrowMlr < 89 && yEyebrowMlr >= 0) {
                                        if (isShakeHead) {
                                            isOpenMouth = true;
                                            countHead++;
                                            if (countHead % 2 == 0) {

                                                mHandler.sendEmptyMessageDelayed(1026, 1000);

                                            }

                                        }

                                    }
                                } else if (rectLength >= 200 && rectLength < 340) {
                                    if (mouthInt >= 50 && !isOpenMouth) {
                                        isShakeHead = true;
                                        isOpenMouth = true;
                                        mHandler.sendEmptyMessageDelayed(1025, 500);
                                    }

                                    /***
                                     * 记录摇头次数 每摇头两次开始拍照倒计时
                                     */

                                    if (yEyebrowMlr < 95 && yEyebrowMlr >= 0) {
                                        if (isShakeHead) {

                                            isOpenMouth = true;
                                            countHead++;
                                            if (countHead % 2 == 0) {

                                                mHandler.sendEmptyMessageDelayed(1026, 1000);

                                            }

                                        }

                                    }
                                } else {
                                    // A box under 160 or at least 340 high posts 1027 or 1028, and
                                    // both show the same change-position prompt.
                                    if (rectLength < 160) {

                                        mHandler.sendEmptyMessage(1027);


                                    } else {
                                        if (rectLength >= 340 && rectLength >= 0) {

                                            mHandler.sendEmptyMessage(1028);

                                        }
                                    }
                                }
                            }
                        }
                        // The canvas is posted in both branches, so a frame without faces clears
                        // the overlay.
                        mFaceSurface.getHolder().unlockCanvasAndPost(mCanvas);
                    } else {
                        // 清空canvas
                        mFaceSurface.getHolder().unlockCanvasAndPost(mCanvas);

                        // Losing the face resets the mouth gesture and the face flag, while
                        // isShakeHead and countHead keep their values.
                        isOpenMouth = false;
                        isFace = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any error while drawing or checking ends the hosting activity.
                    AppUtils.toast(getString(R.string.text_face_image_error));
                    getActivity().finish();
                }
            }

        });
        mThread.start();

    }


    /**
     * The photo arrives asynchronously through the listener registered in onResume, not as a
     * return value.
     */
    private void takePicture() {
        CameraInterface.getInstance().doTakePicture();
    }

    /**
     * 将传入的bitmap转为字节后base64编码成文本字符串
     *
     * @param bitmap
     * @return base64Encode 待提交的Base64字符串
     */
    private String getImage(Bitmap bitmap) {

        byte[] fileImageBytes = ImageUtils.bitmapToByte(bitmap);
        String bitMapStr = base64Encoder.encodeBuffer(fileImageBytes);
        return bitMapStr;
    }

    /**
     * onPreGet and onPostGet make up the HttpUtils.HttpListener callbacks; onPreGet has no body
     * and onPostGet's switch has no cases.
     */
    @Override
    public void onPreGet() {

    }

    @Override
    public void onPostGet(Message message) {
        switch (message.what) {

        }
    }


    /**
     * Posts 2048 for steps 0 to 3, which the Handler turns into the countdown text or, at step 3,
     * the photo.
     */
    private void refreshRemainTime() {
        if (count <= 3) {
            mHandler.sendEmptyMessage(2048);
        }
    }

    /**
     * Builds the timer and task only when missing; scheduling happens only when both were null on
     * entry, so a second call while running adds no second schedule.
     */
    private void startTimer() {
        try {
            if (mTimer == null && mTimerTask == null) {
                isTimerNull = true;
            } else {
                isTimerNull = false;
            }

            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick posts the prompt for the current count, sleeps at least one
                        // second, then increments count, so the Handler reads the value before the
                        // increment.
                        LogUtils.i("startTimer count: " + String.valueOf(count));
                        refreshRemainTime();

                        // The loop keeps sleeping while the fragment is paused and this task is
                        // still the current one; once stopTimer replaces or clears mTimerTask, the
                        // tick finishes.
                        do {
                            try {
                                LogUtils.i("startTimer sleep(1000)...");
                                Thread.sleep(1000);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (isPause && mTimerTask == this);

                        count++;
                    }
                };
            }

            // Starts at once with a one-second fixed delay; since the task itself sleeps a second,
            // the thread is busy for most of each period.
            if (isTimerNull && mTimer != null && mTimerTask != null) {
                // 开始计时
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and nulls both the timer and the task so that the next startTimer builds fresh ones;
     * count returns to 0.
     */
    private void stopTimer() {
        try {
            if (mTimer != null) {
                mTimer.purge();
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            count = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 保存验证信息
     *
     * @param path 照片的地址
     */
    private void savedAuthInfo(String path) {
        Map params = new HashMap<>();
        params.put("uid", LocationApplication.uid);
        params.put("realCheckPic", path);
        params.put("realCheck", 1);

        VolleyRequestUtil.requestPost(getActivity(), "http://api.example/appdev/rest/api/user/authRealCheck", "", params, new BaseVolleyListenerInterface(getActivity()) {
            @Override
            public void onMySuccess(JSONObject result) {
                LogUtils.d("onResponse===" + result.toString());
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        // Success is reported only while the fragment is still attached;
                        // startFinish repeats the same check for the failure branches.
                        if (FaceFragment.this.getActivity() != null) {
                            startFinish(true);
                        }
                    } else {
                        startFinish(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    startFinish(false);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("onErrorResponse===" + error.toString());
                startFinish(false);
            }
        });
    }

    /**
     * Opens FaceFinishActivity with the result in the isSuccess extra and closes the current
     * activity; a detached fragment does nothing.
     */
    private void startFinish(boolean b) {
        if (getActivity() == null) {
            return;
        }
        Intent i = new Intent(getContext(),
                FaceFinishActivity.class);
        i.putExtra("isSuccess", b);
        getActivity().startActivity(i);
        getActivity().finish();
    }


    /**
     * Uploads only an existing non-empty regular file; on errorCode 0 the returned data.fileUrl is
     * passed to savedAuthInfo, otherwise the failure screen opens with the server's message.
     */
    protected void fileUploadHeader(String filePath) {//照片的保存路径
        try {
            File img = new File(filePath);
            if (img.isFile() && img.exists() && img.length() > 0) {
                HashMap<String, String> fileParams = new HashMap<>();
                BaseVolleyListenerInterface successListener = new BaseVolleyListenerInterface(getActivity()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.d("upload===success===" + result.toString());
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                if (result.getJSONObject("data").get("fileUrl") != null) {
                                    savedAuthInfo(result.getJSONObject("data").get("fileUrl").toString());
                                }
                            } else {
                                startFinish(false);
                                AppUtils.toast(result.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.e("onErrorResponse===" + error.toString());
                        startFinish(false);
                        AppUtils.toast("识别失败请重试");
                    }
                };
                MultipartRequestUpload multipartRequest = new MultipartRequestUpload("https://api.example/appdev/rest/api/upload", "file", img, fileParams, successListener);
                // The request is added to the shared application queue, then the queue is started.
                LocationApplication.getRequestQueue().add(multipartRequest);
                LocationApplication.getRequestQueue().start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One dialog is created on first use and reused; later calls only change its message and show
     * it if hidden.
     */
    protected void showWaitingDialog(String msg) {
        try {
            if (mWaitDialog == null) {
                mWaitDialog = new ProgressDialog(getActivity());
                mWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mWaitDialog.setIndeterminate(false);
                mWaitDialog.setCancelable(false);
            }
            mWaitDialog.setMessage(msg);
            if (!mWaitDialog.isShowing()) {
                mWaitDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissWaitingDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 人脸识别过程中异常情况错误
     */
    private void faceErrorBack() {
        faceErrorHint();
        dismissWaitingDialog();
        getActivity().finish();
    }

    /**
     * 人脸识别异常提示
     */
    private void faceErrorHint() {
        AppUtils.toast(getString(R.string.text_face_error));
    }

    /**
     * 人脸识别成功提示
     */
    private void faceSuccessHint() {
        AppUtils.toast(getString(R.string.text_compare_success));
    }


    /**
     * Runs on the main thread and turns message codes from the tracking thread, the timer and the
     * camera listener into view updates and the next steps.
     */
    private class ThisHandler extends Handler {
        private FaceFragment faceFragment;

        private ThisHandler(FaceFragment faceFragment) {
            this.faceFragment = faceFragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (faceFragment != null) {
                switch (msg.what) {
                    case 1029:
                        pictureMap = (Bitmap) msg.obj;
                        // Each photo is saved under a faceTemp folder in external storage, named
                        // by the current millisecond time with a .jpg suffix, then uploaded.
                        String tempFilePath = Environment.getExternalStorageDirectory().getPath() + "/faceTemp/" + System.currentTimeMillis() + ".jpg";
                        FileUtils.saveMyBitmap(tempFilePath, pictureMap);
                        faceFragment.fileUploadHeader(tempFilePath);
                        break;
                    case 1025:
                        if (oFlag == 0) {
                            oFlag++;
                            tvNotice.setText(getString(R.string.text_shake_head));
                        }
                        break;
                    // Acts only on the first 1026: stops the tracking loop, resets count and
                    // starts the countdown unless paused.
                    case 1026:
                        if (iFlag == 0) {
                            iFlag++;
                            mStopTrack = true;
                            count = 0;
                            if (!isPause) {
                                startTimer();
                            }
                        }
                        break;
                    case 1027:
                        tvNotice.setText(getString(R.string.text_change_position));
                        break;
                    case 1028:
                        tvNotice.setText(getString(R.string.text_change_position));
                        break;
                    // For count 0, 1 and 2 the prompt shows 3, 2 and 1; at count 3 it shows the
                    // completion text, blocks further ticks, takes the photo and stops the timer.
                    case 2048:
                        if (3 - count > 0) {
                            tvNotice.setText((3 - count) + getString(R.string.text_take_photos));
                        } else {
                            tvNotice.setText(getString(R.string.text_photographing_completed));
                            isPause = true;
                            takePicture();
                            stopTimer();
                        }
                        break;

                }
            }


        }
    }

    /**
     * Registers a person with the cloud SDK from an image file, then starts CompFaceVerifyTask
     * with the resulting person id.
     */
    class NewPersonTask extends AsyncTask<Void, Void, Boolean> {

        private String srcFile = "";
        private JSONObject mRepose;
        private String mPersonId;

        public NewPersonTask(String filePath) {
            srcFile = filePath;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            String mImagePath = srcFile;
            mImagePath = FileUtils.getSmallerSizePath(mImagePath);
            try {
                // The hash code of the original path string doubles as the person id, so the same
                // path always maps to the same id.
                String hashStr = String.valueOf(srcFile.hashCode());
                List<String> groupList = new ArrayList<String>();
                groupList.add("sharecarGroup");
                mRepose = CloudSdkUtils.getInstance().getCloudSdk().NewPerson(mImagePath, hashStr, groupList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The outcome is carried in mRepose instead of the return value; a null mRepose after
            // a failed call leads to faceErrorBack.
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (mRepose == null) {
                faceErrorBack();
            } else {
                try {
                    int errorCode = mRepose.getInt("errorcode");
                    if (errorCode == 0) {
                        mPersonId = mRepose.getString("person_id");

                        CompFaceVerifyTask tasks = new CompFaceVerifyTask(mPersonId, srcFile);
                        tasks.execute();

                    } else if (errorCode == -1302 || "ERROR_PERSON_EXISTED".equals(mRepose.getString("errormsg"))) {
                        mPersonId = String.valueOf(srcFile.hashCode());
                        CompFaceVerifyTask tasks = new CompFaceVerifyTask(mPersonId, srcFile);
                        tasks.execute();
                    } else {
                        faceErrorBack();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    faceErrorBack();
                }
            }
        }
    }

    /**
     * Verifies the image at StaticArguments.faceCheckImagePath against a person id and, on a
     * match, uploads the image at realPath.
     */
    class CompFaceVerifyTask extends AsyncTask<Void, Void, Boolean> {

        private String mPersonId = "";
        private JSONObject mRepose;
        private String realPath = "";

        public CompFaceVerifyTask(String mPersonId, String realPath) {
            this.mPersonId = mPersonId;
            this.realPath = realPath;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mRepose == null) {
                faceErrorBack();
            } else {

                try {
                    if (mRepose.getInt("errorcode") == 0) {
                        boolean isMatch = mRepose.getBoolean("ismatch");
                        double confidence = mRepose.getDouble("confidence");
                        // Either flag suffices: ismatch false with confidence 60 still uploads,
                        // while false with 50 ends in faceErrorBack.
                        if (isMatch || confidence >= 55) {
                            fileUpload(realPath);
                        } else {
                            faceErrorBack();
                        }
                    } else {
                        faceErrorBack();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    faceErrorBack();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            dismissWaitingDialog();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Verification uses the reduced copy of the stored check image, not realPath.
            String mImagePath = StaticArguments.faceCheckImagePath;
            mImagePath = FileUtils.getSmallerSizePath(mImagePath);
            try {
                mRepose = CloudSdkUtils.getInstance().getCloudSdk().FaceVerify(mImagePath, mPersonId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Uploads the reduced copy of realPath; on errorCode 0 with a fileUrl it records that
         * local path through savedAuthInfo, shows the success toast and sets isFaceCheckOk.
         */
        private void fileUpload(String realPath) {
            try {
                final String path = FileUtils.getSmallerSizePath(realPath);
                File img = new File(path);
                Map<String, String> params = new HashMap<>();
                if (img.exists() && img.length() > 0) {

                    BaseVolleyListenerInterface successListener = new BaseVolleyListenerInterface(getActivity()) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            LogUtils.d("onResponse===http://api.example/ecarPic:" + result.toString());
                            try {
                                int errorCode = result.getInt("errorCode");
                                if (errorCode == 0) {
                                    if (result.getJSONObject("data").get("fileUrl") != null) {
                                        savedAuthInfo(path);
                                        faceSuccessHint();
                                        StaticArguments.isFaceCheckOk = true;
                                    }
                                } else {
                                    faceErrorHint();
                                }
                                dismissWaitingDialog();
                                // The activity is closed after every server reply, success or not,
                                // while network errors go through faceErrorBack.
                                FaceFragment.this.getActivity().finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FaceFragment.this.getActivity().finish();
                            }
                        }


                        @Override
                        public void onMyError(VolleyError error) {
                            LogUtils.e("onErrorResponse===" + error.toString());
                            faceErrorBack();
                        }
                    };
                    MultipartRequestUpload multipartRequest = new MultipartRequestUpload("https://api.example/appdev/rest/api/upload", "file", img, params, successListener);
                    LocationApplication.getRequestQueue().add(multipartRequest);
                    LocationApplication.getRequestQueue().start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                faceErrorBack();
            }
        }
    }


}
