/*
 * Acts as the process-wide application object for the driver app. At startup it loads the saved
 * user identity and tokens, starts the Baidu map and trace SDKs, wipes stale trace flags, builds
 * one Volley queue, and sends Glide's web image loads through the same URL rewriter as network
 * requests. Its static fields hold the login identity, order state, driver location and request
 * map that other screens read and write. The trace helpers only work in order: getTrace must run
 * before getCurrentLocation so that locRequest is set, and trace state lives in both the boolean
 * fields and the track_conf preferences.
 */
package com.dratetix.dirver.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.CoordType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.crashreport.CrashReport;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.config.Urls;
import com.dratetix.dirver.service.LocationService;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.NetUtil;
import com.dratetix.dirver.utils.PreferenceHelper;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.utils.speech.SpeechUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;
import org.dalvinex.PushClient;
import org.dalvinex.module.Constants;

public class LocationApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance and getPreferenceHelper return or use null if called before
     * the application is created.
     */
    private static LocationApplication locationApplication;
    private PreferenceHelper preferenceHelper;

    /**
     * Both branches return the static field as it is, so the result is null until onCreate has
     * run.
     */
    public static LocationApplication getInstance() {
        if(locationApplication != null){
            return locationApplication;
        }else {
            return null;
        }
    }
    /**
     * 百度鹰眼轨迹
     **/
    private Trace trace = null;
    private LBSTraceClient client = null;
    public static LocationService locationService;

    public static LocationService getLocationService()
    {
        return locationService;
    }
    /**
     * Builds a new Trace and a new LocRequest on every call, from the current serviceId and uid.
     * The trace field is overwritten each time. getCurrentLocation uses locRequest for its
     * real-time query, so this call must come first.
     */
    public Trace getTrace() {
        trace = new Trace(serviceId, uid);
        locRequest = new LocRequest(serviceId);
        return trace;
    }

    public void setTrace(Trace trace) {
        this.trace = trace;
    }

    public LBSTraceClient getClient() {
        return client;
    }

    public void setClient(LBSTraceClient client) {
        this.client = client;
    }

    /**
     * Replaced with uid in onCreate and in every setUserInfo call, so it is null when no uid is
     * stored. It is also the entity name for latest-point queries.
     */
    private static String entityName = "myTrace"; // 轨迹服务名
    /**
     * Next request tag that getTag hands out; it starts at 1 and only grows.
     */
    public static int tag = 1;
    //屏幕宽度
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Parsed once per instance from the literal. The value is passed to every trace request
     * through initRequest, getTrace and getCurrentLocation.
     */
    private int serviceId = Integer.parseInt("221831"); // 轨迹服务ID
    private int traceType = 2; // 轨迹服务类型
    public static String nickname;
    public static String username;
    public static String uid;
    public static String userToken;
    public static String refreshToken;
    public static String userHeader;
    public static String passengerId;
    public static String orderId;
    public static int orderStatus;
    public static String linstate;
    /**
     * When true, the next getCurrentLocation skips the latest-point query, asks for the real-time
     * location instead, and resets the flag to false.
     */
    public static boolean showRealFlg = false;//判断是否需要重新获取当前位置
    private MapView bmapView = null;
    private BaiduMap mBaiduMap = null;

    public String getEntityName() {
        return entityName;
    }

    /**
     * Holds the application only weakly, so a queued message does not keep it reachable.
     * handleMessage is empty, so any message posted to it is dropped.
     */
    static class TrackHandler extends Handler {

        WeakReference<LocationApplication> trackApp;

        TrackHandler(LocationApplication trackApp) {
            this.trackApp = new WeakReference<LocationApplication>(trackApp);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Created in onCreate; getmHandler returns null before that.
     */
    private TrackHandler mHandler = null;
    public Handler getmHandler() {
        return mHandler;
    }
    public SharedPreferences trackConf = null;
    private LocRequest locRequest = null;
    public Vibrator mVibrator;
    private static Context mContext;
    /**
     * Built once in onCreate; getRequestQueue returns null until then.
     */
    public static RequestQueue queue;
    public boolean isRegisterPower = false;
    /**
     * These booleans live only in memory; the lasting copies of the trace and gather flags are the
     * track_conf keys read by getCurrentLocation.
     */
    public boolean isTraceStarted 	= false;			// 是否已开启轨迹服务
    public boolean isTraceCheck     = false;
    public boolean isGatherStarted  = false;			// 是否已开启采集
    public LatestPointRequest request = null;
    public static LatLng driverLocation;

    @Override
	public void onCreate() {
		super.onCreate();
        mContext = getApplicationContext();
		locationApplication = this;

		SharedPreferences sp = getSharedPreferences("sp_user",MODE_PRIVATE);
        // Passes the application itself as the service's context, and the service is shared
        // statically through getLocationService.
        locationService = new LocationService(this);
        uid = sp.getString("uid", null);
        userToken = sp.getString("userToken", null);
        refreshToken = sp.getString("refreshToken", null);
        username = sp.getString("username", null);
        nickname = sp.getString("nickname", null);
        userHeader = sp.getString("userHeader", null);
        // Writes the values just read back to sp_user and repeats them into the static fields;
        // this also sets entityName to uid.
        setUserInfo(username,uid,nickname,userHeader);
        entityName = uid;
        Constants.setClientId(uid);
        //震动加载
        mVibrator =(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
        //初始化BaiduMap
        SDKInitializer.initialize(mContext);
        // Sets BD09LL as the SDK's coordinate type, so LatLng values such as driverLocation are
        // meant to be in that system.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        /***
         * 初始化鹰眼轨迹客户端
         */
        client = new LBSTraceClient(mContext);

        // track_conf holds the is_trace_started and is_gather_started keys that clearTraceStatus
        // removes and getCurrentLocation checks.
        trackConf = getSharedPreferences("track_conf", MODE_PRIVATE);

		/*
		 * 如果Service上次是在运行状态，由于 APP 被 kill 等原因
		 * 导致 Trace 服务已停止，此处将 Service 状态还原为初始状态
		 */
        clearTraceStatus();

        mHandler = new TrackHandler(this);
        PushClient.create();

        // Volley's HurlStack passes each request URL through Urls.redirect before connecting. If
        // the rewriter returns null, Volley fails that request with an IOException.
        queue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(Urls::redirect));
        // Pictures go where the requests go: Glide's web loads, too, through Urls.redirect.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
                HttpGlideUrlLoader web = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // Rewrites the string form of the URL with Urls.redirect and wraps it in a
                        // new GlideUrl. It then hands the load to a plain HttpGlideUrlLoader with
                        // the same size and options.
                        return web.buildLoadData(new GlideUrl(Urls.redirect(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Accepts every GlideUrl, so no web image bypasses the rewrite above.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });

        //科大讯飞语音
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID" + ",engine_mode=msc");
        //Toast
        ToastHelper.init(this);
        //文字转语音
        SpeechUtils.init(this);

        // Runs last, after the SDKs and helpers above are set up.
        initBugley();
    }

    /**
     * 读取指定进程的进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name padded with NUL bytes. trim() removes
            // them, since it strips every character up to and including a space.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 第三方异常上报
     */
    private void initBugley() {
        // 获取当前包名
        String packageName = getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(String.valueOf("tongfan"));
        strategy.setAppVersion(String.valueOf("1.0.5"));
        strategy.setAppPackageName(packageName);
        // Crash reports are uploaded only from the process whose name matches the package, or when
        // the name could not be read. For example, a secondary process named "<package>:remote" is
        // not an upload process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Static map of pending JSON requests by key. put replaces any earlier request under the same
     * key, and get returns null for an unknown key.
     */
    private static HashMap<String,JsonObjectRequest> hashRequeast = new HashMap<String,JsonObjectRequest>();

    public static void pushRequeast(String key,JsonObjectRequest request){
        hashRequeast.put(key,request);
    }

    public static JsonObjectRequest getRequeast(String key){
        return hashRequeast.get(key);
    }

    public static void removeRequeast(String key){
        hashRequeast.remove(key);
    }

    /**
     * 清除Trace状态：初始化app时，判断上次是正常停止服务还是强制杀死进程，根据trackConf中是否有is_trace_started字段进行判断。
     * - 停止服务成功后，会将该字段清除；若未清除，表明服务由于其他原因停止
     */
    private void clearTraceStatus() {
        // Only opens an editor when at least one key is present. Removing both keys means
        // getCurrentLocation falls back to a real-time query until other code writes them again.
        if (trackConf.contains("is_trace_started") || trackConf.contains("is_gather_started")) {
            SharedPreferences.Editor editor = trackConf.edit();
            editor.remove("is_trace_started");
            editor.remove("is_gather_started");
            editor.apply();
        }
    }

    /**
     * Gives the request a fresh tag from getTag and this instance's serviceId.
     */
    public void initRequest(BaseRequest request) {
        request.setTag(getTag());
        request.setServiceId(serviceId);
    }

    /**
     * 生成请求标识
     *
     * @return
     */
    public synchronized static int getTag() {
        // Post-increment returns the current value and then advances it. With tag at 1, the call
        // returns 1 and leaves tag at 2. synchronized stops two threads from getting the same tag.
        return tag++;
    }

    /**
     * 获取当前位置
     */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {

        if(NetUtil.isNetworkAvailable(mContext) && trackConf.contains("is_trace_started")
                && trackConf.contains("is_gather_started")) {

            boolean is_trace_started = trackConf.getBoolean("is_trace_started", false);
            boolean is_gather_started = trackConf.getBoolean("is_gather_started", false);

            // Even with both flags true, a pending showRealFlg forces the real-time branch. For
            // example, with the network up, both keys true and showRealFlg true, it calls
            // queryRealTimeLoc and clears the flag.
            if (is_trace_started && is_gather_started && !showRealFlg) {
                // 查询实时位置必须要有上报过轨迹才可以使用，否则无法查找当前位置，如有使用过程中有问题或者bug请到鹰眼轨迹（yingyan.baidu.com）中排查
                LatestPointRequest request = new LatestPointRequest(getTag(), serviceId, entityName);
                // Asks the trace service to smooth the result for driving: denoise, vacuate, match
                // to the road map, and apply a radius threshold of 20. The answer goes to
                // trackListener, while the real-time branches answer entityListener.
                ProcessOption processOption = new ProcessOption();
                processOption.setTransportMode(TransportMode.driving);
                processOption.setNeedDenoise(true);
                processOption.setNeedVacuate(true);
                processOption.setNeedMapMatch(true);
                processOption.setRadiusThreshold(20);
                request.setProcessOption(processOption);
                client.queryLatestPoint(request, trackListener);
            } else {
                showRealFlg = false;
                client.queryRealTimeLoc(locRequest, entityListener);
            }
            
        }else {
            showRealFlg = false;
            client.queryRealTimeLoc(locRequest, entityListener);
        }
    }


    /**
     * 获得屏幕宽高
     *
     */
    private void getScreenSize() {
        // Private and not called in this class, so screenWidth and screenHeight stay 0 unless
        // other code sets them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * 设置Bmap
     *
     */

    public void initBmap(MapView bmapView) {
        this.bmapView = bmapView;
        // Caches the map from the view given; getmBaiduMap returns null until this is called.
        mBaiduMap = this.bmapView.getMap();
    }

    /**
     * 获取ServiceId
     *
     */
    public int getServiceId() {
        return serviceId;
    }

    /**
     * 获取mBMapView
     *
     */
    public MapView getBmapView() {
        return bmapView;
    }

    public BaiduMap getmBaiduMap() {
        return mBaiduMap;
    }

    public static Context getContext() {
        return mContext;
    }

    public static RequestQueue getRequestQueue() {
        return queue;
    }

    public static void setUserInfo(String name, String uid, String nickname, String headImage) {

        SharedPreferences sp = mContext.getSharedPreferences("sp_user", MODE_PRIVATE);
        // apply() writes the preferences in the background, while the static fields below change
        // at once, so readers see the new values straight away.
        sp.edit().putString("username", name).putString("uid", uid).putString("nickname", nickname).putString("userHeader", headImage).apply();
        LocationApplication.username = name;
        LocationApplication.nickname = nickname;
        LocationApplication.userHeader = headImage;
        LocationApplication.uid = uid;
        // Keeps entityName in step with uid, so later latest-point queries use the new user's
        // entity.
        LocationApplication.entityName = uid;
    }

    public static void setTokens(String accessToken,String refreshToken2) {

        SharedPreferences sp = mContext.getSharedPreferences("sp_user", MODE_PRIVATE);
        // Writes both tokens in one edit. A null argument is stored as null, just like the fields.
        sp.edit().putString("userToken", accessToken).putString("refreshToken", refreshToken2).apply();
        LocationApplication.userToken = accessToken;
        LocationApplication.refreshToken = refreshToken2;
    }

    public static void setUserToken(String accessToken) {

        SharedPreferences sp = mContext.getSharedPreferences("sp_user", MODE_PRIVATE);
        // Replaces only the access token and leaves refreshToken as it is.
        sp.edit().putString("userToken", accessToken).apply();
        LocationApplication.userToken = accessToken;
    }

    //获取司机信息监听
    public interface GetDriverInfoListener {
        //成功回调
        void success(JSONObject data);
        //失败回调
        void fail(String message);
    }

    //获取司机信息
    public void getDriverUserInfo(GetDriverInfoListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the static uid as it stands, which is null when no user is saved.
        params.put("uid", uid);
        VolleyRequestUtil.requestPost(this, "https://api.example"+"/appdev/rest/api/travel/mobile/getDriverUserInfo", "", params, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // On errorCode 0 the listener gets the whole response object. On any other
                    // code it gets the server's message.
                    int errorCode = result.getInt("errorCode");
                    if(errorCode == 0){
                        listener.success(result);
                    }else {
                        listener.fail(result.getString("message"));
                        LogUtils.d("getDriverUserInfo===message==="+result.getString("message"));
                    }
                } catch (Exception e) {
                    // A missing errorCode or message ends up here and is only printed, so the
                    // listener gets neither success nor fail.
                    e.printStackTrace();
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                // Network errors are logged and reported to the listener as a failure.
                LogUtils.e("getDriverUserInfo===error==="+error);
                // Network failures reach the listener as the localized driver-info error text, not
                // the raw VolleyError.
                listener.fail(LocationApplication.this.getString(R.string.text_driver_info_error));
            }
        });
    }

    //获取司机信息失败提示
    public void getDriverUserInfoError() {
        // Public toast with the same text that onMyError passes to the listener; it is not called
        // in this class.
        AppUtils.toast(getString(R.string.text_driver_info_error));
    }

    //获取加入信息监听
    public interface GetJoinInfoListener {
        //成功回调
        void success(JSONObject data);
        //失败回调
        void fail(String message);
    }

    //获取加入信息
    public void getJoinInfo(GetJoinInfoListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        VolleyRequestUtil.requestPost(this, "https://api.example"+"/appdev/rest/api/user/getJoinInfo", "", params, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // Unlike getDriverUserInfo, a non-zero code here calls listener.fail and also
                    // shows a toast.
                    int errorCode = result.getInt("errorCode");
                    if(errorCode == 0){
                        listener.success(result);
                    }else {
                        listener.fail(result.getString("message"));
                        LogUtils.d("getJoinInfo===message==="+result.getString("message"));
                        getJoinInfoError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures only show the toast; the listener gets no callback.
                    getJoinInfoError();
                }
            }
            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("getJoinInfo===error==="+error);
                // Network errors are logged and shown as a toast only; the listener is not called,
                // so callers must not wait on fail for this case.
                getJoinInfoError();
            }
        });
    }

    //获取加入信息失败提示
    private void getJoinInfoError() {
        AppUtils.toast(getString(R.string.text_join_info_error));
    }

    /**
     * Boxes the in-memory flag; it does not read the track_conf preference.
     */
    public Boolean getIsTraceStarted() {
        return isTraceStarted;
    }

    public Boolean getIsTraceCheck() {
        return isTraceCheck;
    }
    public void setIsTraceCheck(Boolean isTraceCheck) {
        this.isTraceCheck = isTraceCheck;
    }

    public PreferenceHelper getPreferenceHelper() {
        // Created lazily on first use, with the application instance from getInstance as its
        // context.
        if(preferenceHelper==null){
            preferenceHelper=new PreferenceHelper(LocationApplication.getInstance());
        }
        return preferenceHelper;
    }
}
