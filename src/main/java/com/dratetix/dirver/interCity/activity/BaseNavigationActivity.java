/*
 * Gives each subclass screen a location feed and a way to start navigation. onCreate subscribes to
 * the shared location service, so mLastLocationData follows every usable fix. Given mounted
 * external storage, it also initialises the Baidu navigation engine, first asking for storage and
 * location permission on Android 6 and later. A later run of MutliThread shows a blocking loading
 * dialog, checks phone-state permission, builds the start and end nodes and asks the route-plan
 * manager to plan. Its handler closes the dialog and, on message 8000, opens GuideActivity.
 * Permission answers come back through onRequestPermissionsResult, which resumes either
 * initialisation or planning.
 */
package com.dratetix.dirver.interCity.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.dratetix.dirver.R;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.baidumap.GuideActivity;
import com.dratetix.dirver.service.LocationService;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.BaiduReceiveUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that navigates (Baidu navigation) from the driver's position to endLocation: it
 * locates the driver while open and initialises the navigation engine; new MutliThread().run()
 * plans the route and opens GuideActivity.
 */
public abstract class BaseNavigationActivity extends Activity {
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    /**
     * These request codes tell onRequestPermissionsResult which set was answered: the base set
     * leads to initNavi, the phone-state set to routePlanToNavi.
     */
    private static final int AUTH_BASE_REQUEST_CODE = 1;
    private static final int AUTH_COM_REQUEST_CODE = 2;
    /**
     * Needed before the engine is initialised; while either is missing, initNavi asks for them and
     * returns.
     */
    private static final String[] AUTH_BASE_ARR = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static final String[] AUTH_COM_ARR = {
            Manifest.permission.READ_PHONE_STATE
    };

    /** Where to navigate to; set by the screen before MutliThread runs. */
    protected LatLng endLocation;
    /** The driver's last position; null until the first fix. */
    public LatLng mLastLocationData;

    /**
     * External storage root, set by initDirs and passed to the engine as its data directory. It is
     * null when storage is not mounted.
     */
    private String sdCardPath = null;
    /**
     * Set only in initSuccess. initNavi returns at once when it is true; routePlanToNavi warns
     * while it is false but still plans.
     */
    private boolean hasInitSuccess = false;
    /**
     * Makes the phone-state request happen at most once per activity instance.
     */
    private boolean hasRequestComAuth = false;
    private Dialog mDialog;
    /**
     * Built in routePlanToNavi and kept until the handler's 8000 message puts it into
     * GuideActivity's extras.
     */
    private BNRoutePlanNode mStartNode = null;
    private LocationService locService;

    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that BaiduReceiveUtils.aviliable rejects are skipped, so the last accepted
            // position stays in place.
            if (BaiduReceiveUtils.aviliable(location)) {
                mLastLocationData = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locService = LocationApplication.getLocationService();
        locService.registerListener(locationListener);
        locService.start();
        // Without a storage directory the engine is never initialised; hasInitSuccess stays false
        // and planning only warns.
        if (initDirs()) {
            initNavi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous listener holds this activity, so removing it stops fixes reaching a
        // destroyed screen and lets the activity be released.
        locService.unregisterListener(locationListener);
    }

    /**
     * Never started as a thread: run() works on whatever thread calls it. Because it shows a
     * dialog, it has to be called on the UI thread.
     */
    public class MutliThread implements Runnable {
        public void run() {
            //导航
            showLoadingDialog();
            routePlanToNavi();
        }
    }

    /**
     * 加载数据对话框
     */
    private void showLoadingDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.alertdialog_loadtingdata, null);
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCancelable(false);
        // Not cancelable by back; a touch outside cancels it and closes the screen.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mDialog.show();
        // Set after show(), because AlertDialog installs its own layout when first shown; this
        // replaces that layout.
        mDialog.getWindow().setContentView(layout);
    }

    private void dismissLoadingDialog() {
        // Does nothing when no dialog exists or it is already closed, so every exit from planning
        // can call it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * @desc 初始化导航文件夹
     */
    private boolean initDirs() {
        sdCardPath = getSdcardDir();
        // Without mounted external storage there is no folder, and navigation is not initialised.
        if (sdCardPath == null) {
            return false;
        }
        File f = new File(sdCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return false;//避免sd卡出现问题
            }
        }
        return true;
    }

    private String getSdcardDir() {
        // Only the MEDIA_MOUNTED state counts; read-only or removed storage gives null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * True only when every listed permission is granted; an empty array gives true. Asking
     * PackageManager for this package works on every API level.
     */
    private boolean hasAuth(String[] auths) {
        PackageManager pm = getPackageManager();
        for (String auth : auths) {
            if (pm.checkPermission(auth, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化导航引擎
     */
    private void initNavi() {
        if (hasInitSuccess)
            return;
        // On Android 6 and later, when storage or fine location is missing, the request is sent
        // and initialisation resumes from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAuth(AUTH_BASE_ARR)) {
            requestPermissions(AUTH_BASE_ARR, AUTH_BASE_REQUEST_CODE);
            return;
        }
        // Initialisation is asynchronous. Only initSuccess marks the engine usable; the other
        // callbacks leave hasInitSuccess false.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                sdCardPath, APP_FOLDER_NAME, new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                    }

                    public void initStart() {
                    }

                    public void initSuccess() {
                        hasInitSuccess = true;
                        // 初始化TTS
                        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(),
                                getSdcardDir(), APP_FOLDER_NAME, String.valueOf("YOUR_TTS_APP_ID"));
                        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()));
                    }

                    public void initFailed() {
                    }
                });
    }

    /**
     * Plans from mLastLocationData to endLocation; under 15 m only a toast is shown.
     */
    private void routePlanToNavi() {
        // Any exception is printed and the loading dialog closed, so the screen is not left
        // blocked.
        try {
            if (!hasInitSuccess) {
                AppUtils.toast(getString(R.string.text_no_init));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAuth(AUTH_COM_ARR)) {
                // Asked once per screen; after a refusal route planning goes on anyway.
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    requestPermissions(AUTH_COM_ARR, AUTH_COM_REQUEST_CODE);
                    // Returns with the dialog still showing; onRequestPermissionsResult calls this
                    // method again whatever the answer.
                    return;
                } else {
                    AppUtils.toast(getString(R.string.text_have_permission));
                }
            }
            // Before the first usable fix there is no start point, so the dialog closes and
            // nothing is planned.
            if (mLastLocationData == null) {
                dismissLoadingDialog();
                AppUtils.toast(getString(R.string.text_start_node_empty));
                return;
            }
            if (endLocation == null) {
                dismissLoadingDialog();
                AppUtils.toast(getString(R.string.text_end_node_empty));
                return;
            }
            // 坐标类型3
            mStartNode = new BNRoutePlanNode(mLastLocationData.longitude, mLastLocationData.latitude, "", null, 3);
            // Nodes take longitude before latitude, the reverse of LatLng's constructor order.
            BNRoutePlanNode endNode = new BNRoutePlanNode(endLocation.longitude, endLocation.latitude, "", null, 3);
            // DistanceUtil returns metres. For example, 12.4 m apart shows the arrival toast and
            // plans nothing, while 15 m or more plans the route from the start node to the end
            // node.
            if (DistanceUtil.getDistance(mLastLocationData, endLocation) < 15) {
                dismissLoadingDialog();
                ToastHelper.showToast("已到达目的地附近");
            } else {
                List<BNRoutePlanNode> nodesList = new ArrayList<>();
                nodesList.add(mStartNode);
                nodesList.add(endNode);
                turnToGuide(nodesList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    private void turnToGuide(List<BNRoutePlanNode> nodesList) {
        // Progress arrives as messages on a main-looper handler, so the toasts, the dialog and
        // startActivity all run on the UI thread.
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(
                nodesList,
                1,
                null,
                new Handler(getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Each listed code closes the dialog, and only 8000 goes on to
                        // GuideActivity; any other code is ignored and leaves the dialog open.
                        switch (msg.what) {
                            case 1000:// 算路开始
                                AppUtils.toast(getString(R.string.text_route_start));
                                dismissLoadingDialog();
                                break;
                            case 1002:// 算路成功
                                AppUtils.toast(getString(R.string.text_route_success));
                                dismissLoadingDialog();
                                break;
                            case 1003:// 算路失败
                                AppUtils.toast(getString(R.string.text_route_failed));
                                dismissLoadingDialog();
                                break;
                            case 8000:// 进入导航
                                AppUtils.toast(getString(R.string.text_route_navi));
                                dismissLoadingDialog();
                                Intent intent = new Intent(BaseNavigationActivity.this, GuideActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ROUTE_PLAN_NODE, mStartNode);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to super and ignored here.
        if (requestCode != AUTH_BASE_REQUEST_CODE && requestCode != AUTH_COM_REQUEST_CODE) {
            return;
        }
        // Every base permission must be granted; without the phone-state one route planning goes on.
        for (int ret : grantResults) {
            if (ret != PackageManager.PERMISSION_GRANTED) {
                AppUtils.toast(getString(R.string.text_navigate_permission));
                // A refused base permission only shows a toast; this screen does not call initNavi
                // again, so the engine stays uninitialised.
                if (requestCode == AUTH_COM_REQUEST_CODE) {
                    routePlanToNavi();
                }
                return;
            }
        }
        // An empty grantResults array skips the loop and is handled as if everything were granted.
        if (requestCode == AUTH_BASE_REQUEST_CODE) {
            initNavi();
        } else {
            routePlanToNavi();
        }
    }
}
