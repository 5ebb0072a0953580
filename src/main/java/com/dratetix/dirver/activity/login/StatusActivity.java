/*
 * Shows the driver's review status and keeps it current by polling. Each onResume sends a status
 * request. The first successful response starts a background thread that, once a second, posts the
 * cached status to mHandler and sends another request; later responses also post the status
 * themselves. The handler maps the status string to an icon, a text and which views are visible,
 * then fills in the review note from the join info that is fetched after every status response.
 * Status "3", the back key, the title bar and onDestroy stop the thread, and back or the title bar
 * also log the user out to the login screen.
 */
package com.dratetix.dirver.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 审核状态
 */
public class StatusActivity extends BaseActivity {
    /**
     * Set in initView and used as the context for Glide loads, the requests and the intents.
     */
    private Context mContext;
    /**
     * running is the polling loop's condition and is cleared by stopThread. mFlag starts true and
     * is cleared when the thread is created, so at most one polling thread starts per instance.
     * Nothing sets mFlag back to true, so after the thread stops, later responses only post single
     * messages.
     */
    private boolean running, mFlag = true;
    /**
     * jsonObject holds the "data" of the latest status response and is re-read by the polling
     * thread on each pass. joinObject holds the "data" of the latest join info response and
     * supplies the note text in setData.
     */
    private JSONObject jsonObject, joinObject;
    /**
     * Non-null only between creation in the first status response and stopThread; the handler
     * checks this to decide whether to toast on status "3".
     */
    private Thread thread;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.status_review1_tv)
    TextView statusReview1Tv;
    @BindView(R.id.status_review2_tv)
    TextView statusReview2Tv;
    @BindView(R.id.status_unclear_tv)
    TextView statusUnclearTv;
    @BindView(R.id.status_look_tv)
    TextView statusLookTv;
    @BindView(R.id.status_btn)
    Button statusBtn;
    /**
     * Created on the main thread, so messages from the polling thread and from responses are
     * handled there, where views can be touched. Only what == 0 is acted on.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        String driverReviewStatus = msg.getData().getString("driverReviewStatus");
                        // A missing or empty status leaves the views as they are and only shows
                        // the status error toast.
                        if (!TextUtils.isEmpty(driverReviewStatus)) {
                            switch (driverReviewStatus){
                                case "0":
                                    showSuccessData();
                                    break;
                                case "1":
                                    /** 审核中 **/
                                    Glide.with(mContext).load(R.mipmap.ic_under_review).into(statusIv);
                                    statusTv.setText(getString(R.string.text_under_review));
                                    // INVISIBLE keeps the note view's layout space while it is
                                    // hidden, and GONE removes the button entirely.
                                    statusReview1Tv.setVisibility(View.VISIBLE);
                                    statusReview2Tv.setVisibility(View.VISIBLE);
                                    statusLookTv.setVisibility(View.VISIBLE);
                                    statusUnclearTv.setVisibility(View.INVISIBLE);
                                    statusBtn.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    /** 审核不通过 */
                                    Glide.with(mContext).load(R.mipmap.ic_audit_failed).into(statusIv);
                                    statusTv.setText(getString(R.string.text_audit_failed));
                                    // showResultData swaps the in-review lines for the note view.
                                    // The visible button leads to clicked, which reopens the join
                                    // form.
                                    showResultData();
                                    statusBtn.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    /** 审核通过 */
                                    showSuccessData();
                                    // The toast appears only while a polling thread exists. Once
                                    // stopThread has set thread to null, later "3" messages update
                                    // the views silently.
                                    if (thread != null) {
                                        AppUtils.toast(getString(R.string.text_passed));
                                    }
                                    stopThread();
                                    break;
                                default:
                                    break;

                            }
                            // Runs after every status, including unknown ones, so the note text is
                            // refreshed on every message. Until the first join info response
                            // arrives, joinObject is null and setData only prints the exception.
                            setData();
                        } else {
                            getDriverStatusError();
                        }
                    } catch (Exception e) {
                        // Any failure while updating the views is printed and that message is
                        // dropped.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        // Every title bar event takes the same logout path as the back key.
        thisFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_status);

        setTitle(getString(R.string.text_approval_status));

        // Must run after setContentView, because ButterKnife.bind looks up the views in the
        // inflated layout.
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        // Registering with AppManager lets the finishAllActivity call in thisFinish close this
        // screen with the others.
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the status each time the screen becomes visible. Once mFlag is false, each of
        // these responses only posts one message.
        getDriverStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop so it no longer posts to the handler or sends requests after the screen
        // is gone.
        stopThread();
    }


    /**
     * 停止轮询线程
     */
    private void stopThread() {
        try {
            if (thread != null) {
                // running is cleared before the interrupt. The InterruptedException from sleep is
                // caught inside the loop, and the loop then re-checks running, sees false and
                // exits.
                running = false;
                thread.interrupt();
                // Nulling the field tells the handler's "3" branch and the next stopThread call
                // that no thread is running.
                thread = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDriverStatus() {
        VolleyRequestUtil.requestPost(mContext, "http://driver-api.example/appdev/rest/api/travel/mobile/getDriverStatus"
                , ""
                , new HashMap<String, String>()
                , new BaseVolleyListenerInterface(mContext) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            // Only errorCode 0 counts as success. Any other code logs the server
                            // message and shows the error toast.
                            int errorCode = result.getInt("errorCode");
                            if (errorCode==0){
                                jsonObject = result.getJSONObject("data");
                                if (jsonObject!=null){
                                    // mFlag is true only on the first successful response, which
                                    // starts the polling thread instead of posting directly.
                                    if (mFlag) {
                                        running = true;
                                        mFlag = false;
                                        thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each pass reads the jsonObject field at that
                                                // moment, so it posts the status from the most
                                                // recent response. Each pass then sleeps 1000 ms and
                                                // requests again, and that request's response also
                                                // posts a message, so every pass leads to two
                                                // handler messages.
                                                while (running) {
                                                    try {
                                                        Message message = new Message();
                                                        Bundle bundle = new Bundle();
                                                        message.what = 0;
                                                        bundle.putString("driverReviewStatus", jsonObject.getString("driverReviewStatus"));
                                                        message.setData(bundle);
                                                        mHandler.sendMessage(message);
                                                        Thread.sleep(1000);
                                                        getDriverStatus();
                                                    } catch (Exception e) {
                                                        // An interrupt from stopThread lands here; the loop
                                                        // then ends because running is already false.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                        thread.start();
                                    } else {
                                        // After the thread exists, every response posts the status
                                        // it just received.
                                        Message message = new Message();
                                        Bundle bundle = new Bundle();
                                        message.what = 0;
                                        bundle.putString("driverReviewStatus", jsonObject.getString("driverReviewStatus"));
                                        message.setData(bundle);
                                        mHandler.sendMessage(message);
                                    }
                                    // Join info is fetched after every successful status response,
                                    // so joinObject is refreshed at the same rate.
                                    getJoinInfo();
                                }else {
                                    getDriverStatusError();
                                }
                            }else {
                                LogUtils.i("getDriverStatus===message==="+result.getString("message"));
                                getDriverStatusError();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            getDriverStatusError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A network or server error only toasts. A running polling thread keeps
                        // posting the last cached status.
                        LogUtils.i("getDriverStatus===error==="+error.toString());
                        getDriverStatusError();
                    }
                });
    }

    /**
     * Layout for a finished review: the in-review lines are hidden and the note view is shown.
     */
    private void showResultData() {
        statusReview1Tv.setVisibility(View.INVISIBLE);
        statusReview2Tv.setVisibility(View.INVISIBLE);
        statusLookTv.setVisibility(View.INVISIBLE);
        statusUnclearTv.setVisibility(View.VISIBLE);
    }

    /**
     * Used for both "0" and "3". It sets the passed text, shows the note view and removes the
     * button.
     */
    private void showSuccessData() {
        Glide.with(mContext).load(R.mipmap.ic_under_review).into(statusIv);
        statusTv.setText(getString(R.string.text_passed));
        showResultData();
        statusBtn.setVisibility(View.GONE);
    }

    private void getJoinInfo() {
        // A null application fails the instanceof test, so no join info is requested in that case.
        if (getApplication() instanceof LocationApplication){
            if (getApplication()==null){
                return;
            }
            ((LocationApplication)getApplication()).getJoinInfo(new LocationApplication.GetJoinInfoListener() {
                @Override
                public void success(JSONObject res) {
                    LogUtils.i("getJoinInfo===success==="+res.toString());
                    try {
                        int errorCode = res.getInt("errorCode");
                        if (errorCode==0){
                            // joinObject is replaced only when errorCode is 0. On any other code
                            // or a failure, the previous value stays and an error toast appears.
                            joinObject = res.getJSONObject("data");
                            if (joinObject ==null){
                                getJoinInfoError();
                            }
                        }else {
                            LogUtils.i("getJoinInfo===message==="+res.getString("message"));
                            getJoinInfoError();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        getJoinInfoError();
                    }
                }

                @Override
                public void fail(String s) {
                    LogUtils.i("getJoinInfo===fail==="+s);
                    getJoinInfoError();
                }
            });
        }
    }

    private void setData(){
        try {
            // A null joinObject or a missing key throws here. The exception is printed and the
            // note view keeps its previous text.
            String driverReviewNote = joinObject.getString("driverReviewNote");
            if (driverReviewNote != null) {
                statusUnclearTv.setText(driverReviewNote);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Logs out. Polling is stopped first so no further request goes out. Then the device
     * identifiers, token and user info are cleared (the username is kept), every activity
     * registered with AppManager is finished, and login is opened.
     */
    private void thisFinish(){
        stopThread();
        AppConstant.IMEI = "";
        AppConstant.IMSI = "";
        LocationApplication.userToken = null;
        LocationApplication.setUserInfo(LocationApplication.username, "", "", "");
        LocationApplication.setTokens(null, null);
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK is set because finishAllActivity runs before startActivity, so the login screen
        // does not rely on any of the closed activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getAppManager().finishAllActivity();
        startActivity(intent);
        finish();
    }
    @OnClick(R.id.status_btn)
    public void clicked(View view){
        // The button is visible only after status "2". It opens the join form with joinFlag "4".
        Intent intent = new Intent(mContext,JoinActivity.class);
        intent.putExtra("joinFlag","4");
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            // The default back handling is never reached because super is skipped; the key always
            // logs out.
            thisFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getDriverStatusError(){
        // Shared by every status failure path: empty status, non-zero code, parse error and
        // network error.
        AppUtils.toast(getString(R.string.text_review_error));
    }

    private void getJoinInfoError(){
        // Shared by the join info failure paths: non-zero code, parse error and fail callback.
        AppUtils.toast(getString(R.string.text_review_note_error));
    }
}
