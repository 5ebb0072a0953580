/*
 * Keeps the driver's session and trip state for the whole process. Token, refresh token and uid
 * pass straight through to LocationApplication's static fields, while location, status and
 * remaining-trip values are plain fields that other code writes. onCreate creates the
 * AMapTrackClient before any track method can be used. The track methods then run in order:
 * initAMapTrack() finds or adds the terminal and starts the regular track, startGatherToTrackId()
 * moves gathering onto an order's track, and stopGather() and stopTrack() end it. One
 * OnTrackLifecycleListener serves every track call, so each successful start of a track leads to
 * startGather.
 */
package com.dratetix.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.ErrorCode;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.driver.activity.common.LoginActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.map.track.SimpleOnTrackLifecycleListener;
import com.dratetix.driver.model.BaseStatus;
import com.dratetix.driver.service.LocationService;
import com.dratetix.driver.util.GlideUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The application of both trees: LocationApplication sets up the dirver side; this adds the
 * driver side's state. Token, refresh token and uid are LocationApplication's (one value for both).
 */
public class TFApplication extends LocationApplication {
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /** The AMap track service (猎鹰) the driver's terminal belongs to; a placeholder, as WX_APP_ID. */
    private static final long TRACK_SERVICE_ID = 1;

    /**
     * Holds the application context set in onCreate. checkTokenStatus uses it, so the login screen
     * can be opened from code that has no Activity.
     */
    public static Context mContext;
    /**
     * Created and registered with WX_APP_ID in onCreate.
     */
    public static IWXAPI mWxApi;
    /** Order ids the push server reported as received (ORDER_RECIVE). */
    public static List<String> runningOrders = new ArrayList<>();
    public static boolean isClientStart = false;

    private String staffNumber;
    private double localLat;
    private double localLon;
    private String localCity;
    private String localDistrict;
    /**
     * Holds an empty BaseStatus until setBaseStatus replaces it.
     */
    private BaseStatus baseStatus = new BaseStatus();
    private int curOrderStatus;
    private String remainingMileage;
    private String remainingTime;
    // AMap track service: the driver's terminal (tid) and the running order's track (trid, 0 between trips).
    private AMapTrackClient trackClient;
    /**
     * Written only by startGatherToTrackId and stopTrack.
     */
    private long trackId;
    /**
     * Stays 0 until initAMapTrack's query or add succeeds; initAMapTrack treats 0 as not yet
     * known.
     */
    private long terminalId;
    /** Once the track (regular or the trip's) has started, its gathering starts. */
    private final OnTrackLifecycleListener trackListener = new SimpleOnTrackLifecycleListener() {
        @Override
        public void onStartTrackCallback(int status, String msg) {
            if (status == ErrorCode.TrackListen.START_TRACK_SUCEE) {
                // Here this is the trackListener instance itself, so gather callbacks come back to
                // the same listener.
                trackClient.startGather(this);
            }
        }
    };

    private static boolean glideTagIdSet;

    @Override
    public void onCreate() {
        // super.onCreate() runs first, so LocationApplication's setup is done before this class
        // adds to it.
        super.onCreate();
        mContext = getApplicationContext();
        // Created here so that every track method below can use it; those methods rely on onCreate
        // having run.
        trackClient = new AMapTrackClient(this);
        // GlideUtil loads images with the context it is given here (the car list, the card photos).
        GlideUtil.getInstance().init(this);
        // The card screens tag their image views themselves ("0"/"1"), so Glide keeps its own tag
        // key; Glide takes it once a process.
        if (!glideTagIdSet) {
            com.bumptech.glide.request.target.ViewTarget.setTagId(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            glideTagIdSet = true;
        }
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // registerApp uses the same id the API object was created with.
        mWxApi.registerApp(WX_APP_ID);
        // init has to come before getCloudPushService() is used below.
        PushServiceFactory.init(this);
        // First run registers after consent (ApplicationPermissionsActivity); later runs here.
        if (AppCache.getAgreement(this)) {
            PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // A failure is only logged; nothing in this method retries the registration.
                    Log.e("TFApplication", "push register failed: " + errorCode + " " + errorMessage);
                }
            });
        }
    }

    public static TFApplication getInstance() {
        // The cast succeeds only while the instance LocationApplication returns is this subclass.
        return (TFApplication) LocationApplication.getInstance();
    }

    /** Opens the login screen; type 1 = signed in on another device, -1 = token expired. */
    public static void showLogin(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("Type", type);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context, such as the application context
            // passed by checkTokenStatus, needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** False (and the login screen opens) when no token is stored. */
    public static boolean checkTokenStatus() {
        // TextUtils.isEmpty treats null and empty tokens alike, so a token that was never set also
        // opens login with type -1.
        if (TextUtils.isEmpty(getInstance().getToken())) {
            showLogin(mContext, -1);
            return false;
        }
        return true;
    }

    public String getToken() {
        return LocationApplication.userToken;
    }

    public void setToken(String token) {
        LocationApplication.setUserToken(token);
    }

    public String getRefreshToken() {
        return LocationApplication.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        // The current access token is passed back unchanged, so only the refresh token is
        // replaced.
        LocationApplication.setTokens(LocationApplication.userToken, refreshToken);
    }

    public String getUid() {
        return LocationApplication.uid;
    }

    public void setUid(String uid) {
        // The current username, nickname and header are passed back as they stand with the new
        // uid, and the uid is also saved through AppCache.
        LocationApplication.setUserInfo(LocationApplication.username, uid,
                LocationApplication.nickname, LocationApplication.userHeader);
        AppCache.saveUserId(this, uid);
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public double getLocalLat() {
        return localLat;
    }

    public void setLocalLat(double localLat) {
        this.localLat = localLat;
    }

    public double getLocalLon() {
        return localLon;
    }

    public void setLocalLon(double localLon) {
        this.localLon = localLon;
    }

    public String getLocalCity() {
        return localCity;
    }

    public void setLocalCity(String localCity) {
        this.localCity = localCity;
    }

    public String getLocalDistrict() {
        return localDistrict;
    }

    public void setLocalDistrict(String localDistrict) {
        this.localDistrict = localDistrict;
    }

    public BaseStatus getBaseStatus() {
        return baseStatus;
    }

    public void setBaseStatus(BaseStatus baseStatus) {
        this.baseStatus = baseStatus;
    }

    public int getCurOrderStatus() {
        return curOrderStatus;
    }

    public void setCurOrderStatus(int curOrderStatus) {
        this.curOrderStatus = curOrderStatus;
    }

    public String getRemainingMileage() {
        return remainingMileage;
    }

    public void setRemainingMileage(String remainingMileage) {
        this.remainingMileage = remainingMileage;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public long getTrackId() {
        return trackId;
    }

    public long getTerminalId() {
        return terminalId;
    }

    /**
     * The driver is in service: finds the driver's terminal on the track service (adding it the
     * first time), then uploads its regular track. Once the terminal is known, later calls do nothing.
     */
    public void initAMapTrack() {
        // Once the terminal is known, repeat calls return at once. A failed add leaves the id at
        // 0, so the next call queries again.
        if (terminalId != 0) {
            return;
        }
        // The uid is the terminal name, used both to look up the terminal and to add it.
        final String terminal = getUid();
        trackClient.queryTerminal(new QueryTerminalRequest(TRACK_SERVICE_ID, terminal), new OnTrackListener() {
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse response) {
                if (response.isTerminalExist()) {
                    terminalId = response.getTid();
                    startTrackInfo();
                } else {
                    // Passing this reuses the same listener, so the add's answer arrives in
                    // onCreateTerminalCallback below.
                    trackClient.addTerminal(new AddTerminalRequest(terminal, TRACK_SERVICE_ID), this);
                }
            }

            @Override
            public void onCreateTerminalCallback(AddTerminalResponse response) {
                // Only a successful add starts the track; a failed add is dropped here.
                if (response.isSuccess()) {
                    terminalId = response.getTid();
                    startTrackInfo();
                }
            }
        });
    }

    /** Uploads the terminal's regular track (no order's track id) and gathers into it. */
    public void startTrackInfo() {
        trackClient.startTrack(new TrackParam(TRACK_SERVICE_ID, terminalId), trackListener);
    }

    /** The passenger is in: the positions gathered from now on go to the order's track. */
    public void startGatherToTrackId(long trid) {
        trackId = trid;
        // setTrackId switches the client to trid before gathering restarts, so the points go to
        // the order's track; the trackId field keeps the same id for getTrackId().
        trackClient.setTrackId(trid);
        trackClient.startGather(trackListener);
    }

    public void stopGather() {
        // Stops gathering only; the track itself keeps running until stopTrack().
        trackClient.stopGather(trackListener);
    }

    public void stopTrack() {
        trackClient.stopTrack(new TrackParam(TRACK_SERVICE_ID, terminalId), trackListener);
        // Resetting trackId to 0 makes getTrackId() report that no order's track is running.
        trackId = 0;
    }

    /** Starts the location service that feeds localLat/Lon/City/District. */
    public void startKeepLive() {
        startService(new Intent(this, LocationService.class));
    }

    public void stopService() {
        // This is a no-argument method of its own; the call inside goes to
        // Context.stopService(Intent), not back to itself.
        stopService(new Intent(this, LocationService.class));
    }
}
