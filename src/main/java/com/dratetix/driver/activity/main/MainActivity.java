/*
 * Drives the driver's home screen: a side drawer with account shortcuts, a dashboard filled from
 * the server, the go-online/go-offline button, and the intercity order lists. Server calls go
 * through AccountAction, CarImpl and AccountImpl with callbacks, and each result is written
 * straight into views and into shared fields such as homeModel, location and ableOrder. Push
 * events arrive through onReceiveEvent: code 1001 carries order or status JSON and code 1000
 * carries a location fix. Two Handlers then turn these into screen starts, notice and ad polling,
 * and face-check polling. Countdown text is driven by one RxJava interval whose Disposable is kept
 * in mDisposable, so only one countdown runs at a time.
 */
package com.dratetix.driver.activity.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.dratetix.driver.BuildConfig;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.account.AccountActivity;
import com.dratetix.driver.activity.account.DriverCertificationActivity;
import com.dratetix.driver.activity.account.OrderListActivity;
import com.dratetix.driver.activity.account.WalletActivity;
import com.dratetix.driver.activity.car.intercity.AwaitStartActivity;
import com.dratetix.driver.activity.car.intercity.ReleaseLineActivity;
import com.dratetix.driver.activity.car.online.OrderActivity;
import com.dratetix.driver.activity.car.online.RealOrderActivity;
import com.dratetix.driver.activity.car.substitute.Func;
import com.dratetix.driver.activity.car.substitute.SubstituteOrderActivity;
import com.dratetix.driver.activity.car.substitute.SubstituteRealOrderActivity;
import com.dratetix.driver.activity.carmanage.CarManageActivity;
import com.dratetix.driver.activity.check_face.FaceLivenessExpActivity;
import com.dratetix.driver.activity.check_face.manager.QualityConfigManager;
import com.dratetix.driver.activity.check_face.model.QualityConfig;
import com.dratetix.driver.activity.common.ActActivity;
import com.dratetix.driver.activity.common.LoginActivity;
import com.dratetix.driver.activity.common.SettingsActivity;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.driver.activity.main.adapter.HomeInterCityAdapter;
import com.dratetix.driver.activity.main.adapter.HomeInterCityPassengerAdapter;
import com.dratetix.driver.activity.main.adapter.HomeOnlineAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.constant.AppConstant;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.AccountModel;
import com.dratetix.driver.model.AdListModel;
import com.dratetix.driver.model.BeanUnTakedPoolingOrder;
import com.dratetix.driver.model.HomeModel;
import com.dratetix.driver.model.NoticeListModel;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.model.ServicePriceModel;
import com.dratetix.driver.model.VersionEntity;
import com.dratetix.driver.netty.PushClient;
import com.dratetix.driver.netty.module.BaseMsg;
import com.dratetix.driver.netty.module.CouponMsg;
import com.dratetix.driver.netty.module.LocationMsg;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.netty.module.VoiceMsg;
import com.dratetix.driver.util.DeviceUtil;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.util.JsonUtils;
import com.dratetix.driver.util.PermissionBackGroundStartActivity;
import com.dratetix.driver.util.PermissionsUtils;
import com.dratetix.driver.util.RxTimerUtil;
import com.dratetix.driver.util.SizeLabel;
import com.dratetix.driver.util.TTSUtils;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.util.floatwindow.FloatWindowManager;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.dratetix.driver.util.voice.VoiceManager;
import com.dratetix.driver.view.CircleImageView;
import com.dratetix.driver.view.GenericDrawerLayout;
import com.dratetix.driver.view.NoScrollListView;
import com.dratetix.driver.view.banner.FloatingView;
import com.dratetix.driver.view.dialog.CouponDialog;
import com.dratetix.driver.view.dialog.DialogInterface;
import com.dratetix.driver.view.dialog.ForwardOrderDialog;
import com.dratetix.driver.view.dialog.InfoDialog;
import com.dratetix.driver.view.dialog.NoticeDialog;
import com.dratetix.driver.view.dialog.ServiceListDialog;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.view.dialog.VersionDialog;
import com.dratetix.driver.view.refreshview.XRefreshView;
import com.dratetix.driver.viewinject.ViewInject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class MainActivity extends TFBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Checked by checkPermissions. The keep-alive service is started whether these are granted or
     * refused, so refusing them never blocks the app.
     */
    private static String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Created in initData only after initDrawerLayout, so anything that calls it must run after
     * that point in initData or later.
     */
    private AccountAction accountAction;
    /**
     * Set only by the code-1000 event in onReceiveEvent. A null value, or a latitude or longitude
     * of exactly 0, is treated everywhere as "no fix yet".
     */
    private AMapLocation location;
    /**
     * Latest driverIndex result, null until the first success. Click handlers send the user to the
     * login screen while it is null, and driverGetUnTakedPoolingOrders reads its service flag.
     */
    private HomeModel homeModel;
    /**
     * All three list adapters are created in initDrawerLayout. bindViewToData and the
     * pooling-order calls dereference them, so initDrawerLayout must run first.
     */
    private HomeOnlineAdapter onlineAdapter;
    private HomeInterCityAdapter interCityAdapter;
    private HomeInterCityPassengerAdapter interCityPassengerAdapter;
    /**
     * Looked up from the drawer content view, which uses the same view id as circleImageView, so
     * both fields hold the same view.
     */
    private CircleImageView iv_avatar;
    private TextView tv_nickname, tv_auth_str;
    /**
     * Rebuilt for each notice that showNotice displays.
     */
    private NoticeDialog noticeDialog;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private VersionDialog versionDialog;
    private LocalBroadcastManager broadcastManager;
    private VoiceManager voiceManager;

    /**
     * Taken from the singleton in initData. openApp shows the float window after a successful
     * call, and onDestroy dismisses it.
     */
    private FloatWindowManager floatWindowManager;

    @Override
    protected int initActionBarType() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @ViewInject(id = R.id.drawerLayout)
    private GenericDrawerLayout mDrawerLayout;
    /**
     * Its clicks reach onClick under the case for the avatar id.
     */
    private CircleImageView circleImageView;
    private LinearLayout linear_orderlist, linear_purse, linear_service, linear_set;
    private RelativeLayout linear_realname;

    /**
     * 初始化DrawerLayout
     */
    private void initDrawerLayout() {
        //1、设置边缘滑动，即边缘开启DrawableLayout抽屉
        mDrawerLayout.setDrawerGravity(Gravity.LEFT);
        //2、设置内容Layout，即主页面的Layout
        View view = View.inflate(this, R.layout.layout_content, null);
        mDrawerLayout.setContentLayout(view);

        //3、设置外层的不透明度，在过渡的过程中
        mDrawerLayout.setOpaqueWhenTranslating(true);
        //4、之前设置的view不会裁剪到填充
        mDrawerLayout.setClipToPadding(false);
        //6、设置抽屉距离顶部留空
        float f = getResources().getDisplayMetrics().density;
        // Converts 100dp to whole pixels, rounding to nearest. At density 3.0 this is 300 + 0.5 =
        // 300.5, cast to 300. At density 2.75 it is 275 + 0.5 = 275.5, cast to 275.
        mDrawerLayout.setDrawerEmptySize((int) (f * 100 + 0.5f));
        //设置当全部展开时可以手指轻触关闭的区域
        mDrawerLayout.setTouchSizeOfOpened(DeviceUtil.deviceWidth(this));

        // These views live in the separately inflated content layout, so they are found through
        // view rather than through the activity.
        circleImageView = view.findViewById(R.id.iv_avatar);
        linear_orderlist = view.findViewById(R.id.linear_orderlist);

        linear_purse = view.findViewById(R.id.linear_purse);
        linear_service = view.findViewById(R.id.linear_service);
        linear_realname = view.findViewById(R.id.linear_realname);

        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_auth_str = view.findViewById(R.id.tv_auth_str);

        linear_set = view.findViewById(R.id.linear_set);
        circleImageView.setOnClickListener(this);
        linear_orderlist.setOnClickListener(this);
        linear_purse.setOnClickListener(this);
        linear_service.setOnClickListener(this);
        linear_realname.setOnClickListener(this);
        linear_set.setOnClickListener(this);
        // The car and recommend rows get no fields; onClick tells every row apart by view id.
        view.findViewById(R.id.linear_car).setOnClickListener(this);
        view.findViewById(R.id.ll_recommend).setOnClickListener(this);

        // Created here rather than in initData because the list listeners below read their data by
        // position.
        onlineAdapter = new HomeOnlineAdapter(this);
        interCityAdapter = new HomeInterCityAdapter(this);
        lv_online_list.setAdapter(onlineAdapter);
        lv_intercity_list.setAdapter(interCityAdapter);
        // Clicking one of the driver's own intercity runs opens its detail under request 1001.
        // onActivityResult reloads the dashboard and the pooling list only when that screen
        // returns RESULT_OK.
        lv_intercity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Extras are put into the shared bundle before the base-class start helper is
                // called, so they must be set first.
                getExtras().putString("classId", interCityAdapter.getList().get(position).getDriverClassId());
                startActivityForResult(AwaitStartActivity.class, 1001);
            }
        });

        interCityPassengerAdapter = new HomeInterCityPassengerAdapter(this);
        lv_intercity_passenger_list.setAdapter(interCityPassengerAdapter);
        lv_intercity_passenger_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each numeric field is turned into text with + "" so the dialog receives only
                // strings. The order id is passed along so the OK button can take this order.
                BeanUnTakedPoolingOrder.UnTakedOrderListBean interCityPassengerAdapterData = interCityPassengerAdapter.getList().get(position);
                showForwardDialog(interCityPassengerAdapterData.getPoolingTypeStr(), interCityPassengerAdapterData.getStartAddress(),
                        interCityPassengerAdapterData.getEndAddress(), interCityPassengerAdapterData.getOrderTimeStr(),
                        interCityPassengerAdapterData.getExpKilo() + "", interCityPassengerAdapterData.getExpMinute() + "",
                        interCityPassengerAdapterData.getNotes(), interCityPassengerAdapterData.getOrderAmount() + "", interCityPassengerAdapterData.getOrderId());

            }
        });

        lv_online_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getExtras().putString("orderId", onlineAdapter.getList().get(position).getOrderId());
                // The service type picks the screen. Substitute orders open
                // SubstituteOrderActivity and all others open OrderActivity, both under request
                // code 1001.
                boolean isSubstitute = Func.isSubstitute(onlineAdapter.getList().get(position).getServiceType());
                startActivityForResult(isSubstitute ? SubstituteOrderActivity.class : OrderActivity.class, 1001);
            }
        });

        // Pull-to-refresh is enabled only while the scroll view is at the top. Once the content is
        // scrolled, a downward drag scrolls it back instead of starting a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0));
    }

    public void openDrawerLayoutClick(View view) {
        mDrawerLayout.open();
    }

    /**
     * Static so any Activity can run it. toInOrOutWorkClick calls it again when no location fix
     * exists yet. If everything is already granted it only starts keep-alive, without asking.
     */
    public static void checkPermissions(final Activity context) {
        if (PermissionsUtils.getInstance().hasPermission(context, permissions)) {
            TFApplication.getInstance().startKeepLive();
        } else {
            PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
                @Override
                public void passPermissions() {
                    TFApplication.getInstance().startKeepLive();
                }

                @Override
                public void forbidPermissions() {
                    TFApplication.getInstance().startKeepLive();
                }
            };
            PermissionsUtils.getInstance().chekPermissions(context, permissions, permissionsResult);
        }
    }

    /**
     * Fills the drawer and the header avatar through the AccountModel overload of bindViewToData.
     * It also stores the staff number that servicePhone later shows and dials.
     */
    private void getHomeUserInfo() {
        accountAction.getHomeUserInfo(new ActionCallbackListener<AccountModel>() {

            @Override
            public void onSuccess(AccountModel data) {
                bindViewToData(data);
                TFApplication.getInstance().setStaffNumber(data.getStaffNumber());
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void driverIndex() {
        // The new state may not start a countdown; canTakeOrder and onlineTimeShow start none.
        // Cancelling here stops an old one from repainting the status text after the refresh.
        timerCancel();
        accountAction.driverIndex(new ActionCallbackListener<HomeModel>() {

            @Override
            public void onSuccess(HomeModel data) {
                homeModel = data;
                // Face checking before going online is required only when the server flag equals
                // 1; any other value turns it off.
                needCheckFace = homeModel.getFaceCheckFlag() == 1;
                bindViewToData(data);
            }

            @Override
            public void onFailure(String message) {
                // On success bindViewToData stops the spinner. On failure it is stopped here, or
                // the pull gesture would spin forever.
                swipeRefreshLayout.setRefreshing(false);
                showToast(message);
            }
        });
    }

    /**
     * Loads the same header image into both the drawer avatar and the home-screen avatar iv_user.
     */
    private void bindViewToData(AccountModel model) {
        ImageUtil.loadHeat(model.getUserHeader(), iv_avatar);
        tv_nickname.setText(model.getName());
        tv_auth_str.setText(model.getDriverAuthStateStr());
        ImageUtil.loadHeat(model.getUserHeader(), iv_user);
    }

    @ViewInject(id = R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(id = R.id.lv_online_list)
    private NoScrollListView lv_online_list;
    @ViewInject(id = R.id.lv_intercity_list)
    private NoScrollListView lv_intercity_list;

    @ViewInject(id = R.id.iv_user)
    private CircleImageView iv_user;

    /**
     * The click attribute names a public method of this class that takes a View. Here it is
     * openDrawerLayoutClick.
     */
    @ViewInject(click = "openDrawerLayoutClick", id = R.id.ll_heat)
    private LinearLayout ll_heat;

    @ViewInject(click = "onMsg", id = R.id.iv_msg2)
    private ImageView iv_msg2;
    @ViewInject(id = R.id.tv_location_info)
    private TextView tv_location_info;
    @ViewInject(click = "toSendOrderClick", id = R.id.tv_send_order)
    private TextView tv_send_order;//立即发车
    @ViewInject(click = "toInOrOutWorkClick", id = R.id.tv_service_flag)
    private TextView tv_service_flag;
    @ViewInject(click = "toHotMapClick", id = R.id.tv_hot_map)
    private TextView tv_hot_map;

    @ViewInject(id = R.id.tv_dayAmount)
    private TextView tv_dayAmount;
    @ViewInject(id = R.id.tv_dayOnlineHour)
    private TextView tv_dayOnlineHour;
    @ViewInject(id = R.id.tv_evaluation)
    private TextView tv_evaluation;
    @ViewInject(id = R.id.tv_dayOrderCount)
    private TextView tv_dayOrderCount;

    @ViewInject(id = R.id.tv_service_state)
    private TextView tv_service_state;
    /**
     * Written through setCheckFaceState and polled every 500ms by the HANDLER_CHECK_FACE message.
     * It is static so a setter call needs no instance of this activity.
     */
    public static final int CHECK_FACE_STATE_INIT = 0;//初始状态
    public static final int CHECK_FACE_STATE_SUCCESS = 1;//认证成功
    public static final int CHECK_FACE_STATE_ERROR = 2;//认证失败
    private static int checkFaceState = CHECK_FACE_STATE_INIT;//当前的认证状态

    /**
     * Static, so it outlives re-creation of this activity, and the version check runs at most once
     * per process.
     */
    private static boolean hasCheckedVersion = false;

    @Override
    protected void initData() {
        // Until the user agrees to the data notice, permissions, the login receiver, TTS, the
        // liveness list and the face SDK are not set up. Refusing finishes the activity. Both
        // branches run the same six steps in the same order.
        if (!AppCache.getAgreement_(this)) {
            InfoDialog twoButtonDialog = new InfoDialog(this);
            twoButtonDialog.setTitleText("畅行服务获取个人信息及权限申请");
            twoButtonDialog.setMsgText("为您更高效的提供和派送网约车订单，畅行服务将获取您的设备型号、操作系统版本、设备识别码(IMEI/IDFA)、MAC地址、ANDROIDID、SIM卡IMSI信息、电池容量、内存、CPU、WIFI状态、信号强度、运营商信息等软硬件特征信息。您确认并同意，本平台会在静默状态下获取您的MAC地址信息、IMEI及IMSI设备标识信息。");
            twoButtonDialog.setOkButton("同意");
            twoButtonDialog.setCancelButton("不同意");
            twoButtonDialog.show();
            twoButtonDialog.setDialogInterface(() -> {
                AppCache.saveAgreement_(this, true);
                checkPermissions(this);
                checkPermission();
                registerLoginReceiver();

                TTSUtils.getInstance().init();
                // addActionLive must run before initLicense, because setFaceConfig hands
                // livenessList to the face config.
                addActionLive();
                initLicense();//SDK

            });
            twoButtonDialog.setDialogCancelInterface(() -> finish());
        } else {
            checkPermissions(this);
            checkPermission();
            registerLoginReceiver();

            TTSUtils.getInstance().init();
            addActionLive();
            initLicense();//SDK
        }

        // Runs on both paths, while the agreement dialog may still be showing, because show() does
        // not block.
        initDrawerLayout();
        initRefreshView();
        floatWindowManager = FloatWindowManager.getInstance();
        accountAction = new AccountImpl(mActivity);

        // On a fresh start the order tabs are hidden and the "mine" tab is selected.
        // bindViewToData shows the tabs once an intercity service is online.
        setOrderTitlesVisible(false);
        selectOrderMine();

        swipeRefreshLayout.setOnRefreshListener(this);
        // Logged-in startup loads the float window, ads, version check, voice manager and pooling
        // list. The status card, notices and dashboard come from refreshData in onResume. The
        // titles row was just hidden, so the pooling call at this point only clears the passenger
        // list.
        if (isLogin()) {
            openApp();
            getAdList();
            getVersion();
            voiceManager = new VoiceManager(this);
            driverGetUnTakedPoolingOrders();//获取拼车列表
        } else {
            // Without a login, the status card shows the can-take-orders text and the button is
            // enabled.
            canTakeOrder();
        }
    }

    /**
     * Runs on every onResume, when a countdown ends, and on status push messages. The push client
     * is started only while ableOrder is true.
     */
    private void refreshData() {
        initMsgClient();
        if (isLogin()) {
            getNoticeList();
            getHomeUserInfo();
            driverIndex();
        }
    }


    /**
     * The float window is applied or shown only after the server accepts the app-open call; a
     * failure is ignored.
     */
    private void openApp() {
        accountAction.openApp(new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                floatWindowManager.applyOrShowFloatWindow(MainActivity.this);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Starts the push connection only when orders may be taken and the client is not already open.
     * It also marks the start in TFApplication.
     */
    private void initMsgClient() {
        if (ableOrder && !PushClient.isOpen()) {
            PushClient.start();
            TFApplication.isClientStart = true;
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindViewToData(HomeModel model) {
        // Kept for toSendOrderClick, which passes it to ReleaseLineActivity. Until the first
        // success it stays at its default of 20.
        this.timeRange = model.getTimeRange();

        tv_dayAmount.setText("" + model.getDayAmount());
        tv_dayOnlineHour.setText("" + model.getDayOnlineHour());
        tv_evaluation.setText("" + model.getEvaluation());
        tv_dayOrderCount.setText("" + model.getDayOrderCount());

        // A flag of 1 means in service. The button then turns red with the "finish work" text, and
        // with any other value it shows the "start work" text.
        if (model.getInServiceFlag() == 1) {//1：在服务中  0：不在服务中
            tv_service_flag.setBackgroundResource(R.drawable.btn_red);
        } else {
            tv_service_flag.setBackgroundResource(R.drawable.btn_login);
        }
        tv_service_flag.setText(model.getInServiceFlag() == 1 ? "点击收车" : "点击发车");
        // While any service is online, the track service is initialised on each refresh and the
        // service names are joined with " 、".
        if (model.getInService() != null && model.getInService().size() != 0) {
            TFApplication.getInstance().initAMapTrack();
            int serviceProject = 0;
            String serviceName = "";
            // serviceProject ends up holding the project of the last online service only, and that
            // is the one whose refuse-order seconds get cached.
            for (ServicePriceModel servicePriceModel : model.getInService()) {
                serviceProject = servicePriceModel.getServiceProject();
                serviceName += servicePriceModel.getServiceProjectName() + " 、";
            }

            for (ServicePriceModel servicePriceModel : model.getServiceList()) {
                if (serviceProject == servicePriceModel.getServiceProject()) {
                    // Stored as plain text without trailing zeros. A value of 30.0 becomes 3E+1
                    // after stripTrailingZeros and then "30" from toPlainString.
                    AppCache.saveDriverRefuseOrderSeconds(this, new BigDecimal(servicePriceModel.getDriverRefuseOrderSeconds()).stripTrailingZeros().toPlainString());//订单自动取消倒计时
                }
            }

            // Matches the intercity service by its Chinese name inside the joined string. The
            // send-order button and the order tabs appear only then.
            if (serviceName.contains("城际")) {
                tv_send_order.setVisibility(View.VISIBLE);
                setOrderTitlesVisible(true);
            } else {
                tv_send_order.setVisibility(View.GONE);
                setOrderTitlesVisible(false);
            }

            // Drops only the final character. For the services A and B the joined text "A 、B 、"
            // becomes "A 、B ", with the trailing space kept.
            tv_service_state.setText("您已上线：" + serviceName.substring(0, serviceName.length() - 1));
        } else {
            tv_service_state.setText("未上线");
            tv_send_order.setVisibility(View.GONE);
            setOrderTitlesVisible(false);
        }

        onlineAdapter.clearData();
        onlineAdapter.setData(model.getOrderList());
        // The online list gets a 10dp top margin only when it has rows, so an empty list leaves no
        // gap.
        if (onlineAdapter.getCount() == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_online_list.getLayoutParams();
            params.topMargin = 0;
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_online_list.getLayoutParams();
            params.topMargin = UIUtil.dip2px(getApplicationContext(), 10.0);
        }

        interCityAdapter.clearData();
        interCityAdapter.setData(model.getDriverClassList());
        // The spinner is stopped before setStatusData, which may start a countdown.
        swipeRefreshLayout.setRefreshing(false);

        setStatusData(model);
    }

    @ViewInject(id = R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    XRefreshView refreshView;

    /**
     * Shows the staff number from getHomeUserInfo. ACTION_DIAL only opens the dialer with the
     * number filled in, so no call permission is needed.
     */
    private void servicePhone() {
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
        twoButtonDialog.setTitleText("是否拨打客服电话");
        twoButtonDialog.setMsgText(TFApplication.getInstance().getStaffNumber());
        twoButtonDialog.setOkButton("拨打");
        twoButtonDialog.setCancelButton("取消");
        twoButtonDialog.show();
        twoButtonDialog.setDialogInterface(() -> {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TFApplication.getInstance().getStaffNumber()));
            startActivity(intent);
        });
    }

    /**
     * Uses request 1001, so a RESULT_OK return from ReleaseLineActivity reloads the dashboard and
     * the pooling list.
     */
    public void toSendOrderClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseLineActivity.class);
        intent.putExtra("timeRange", timeRange);
        startActivityForResult(intent, 1001);
    }

    public void toInOrOutWorkClick(View view) {
        if (homeModel == null) {
            startActivity(LoginActivity.class);
            return;
        }
        // Going online needs a real fix. Without one, the permission check runs again instead of
        // showing the service list.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            checkPermissions(MainActivity.this);
            return;
        }
        startInOrOut();
    }

    /**
     * Chooses the action from the server flag. A flag of 1 goes offline. Otherwise the face check
     * runs when the server asks for it and the face config was applied, and outCar runs in every
     * other case. For example, flag 0 with needCheckFace true but isInitFaceSuccess false goes
     * straight to outCar.
     */
    private void startInOrOut() {
        if (homeModel == null) {
            startActivity(LoginActivity.class);
            return;
        }
        //1：在服务中  0：不在服务中
        if (homeModel.getInServiceFlag() == 1) {
            outWorking();//离线
        } else {
            if (needCheckFace && isInitFaceSuccess) {//人脸校验  && 初始化成功
                checkFace();
            } else {
                outCar();//上线
            }
        }
    }

    /**
     * 设置人脸认证状态
     */
    public static void setCheckFaceState(int state) {
        // Only changes the static field. The result is acted on by the next HANDLER_CHECK_FACE
        // poll, not by this call.
        checkFaceState = state;
    }

    private void outCar() {
        // Needs at least one service from the last dashboard load. Otherwise it only shows a
        // toast.
        if (homeModel == null || homeModel.getServiceList() == null || homeModel.getServiceList().size() <= 0) {
            showToast("暂无认证车辆");
        } else {
            final ServiceListDialog dialog = new ServiceListDialog(this);
            dialog.setList(homeModel.getServiceList());
            dialog.setOnFinishedListener(content -> inWorking(content));
            // Also reached from the face-check poll after a delay, so the dialog is not shown if
            // the activity is already finishing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Sends the chosen service id as inService. On success it reloads the dashboard and the
     * pooling list. That pooling call still sees the homeModel from before the reload, because
     * driverIndex answers asynchronously.
     */
    private void inWorking(String serviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("inService", serviceId);
        new AccountImpl(this).inWorking(JSON.toJSONString(params), new ActionCallbackListener<HomeModel>() {

            @Override
            public void onSuccess(HomeModel data) {
                //刷新数据
                driverIndex();
                driverGetUnTakedPoolingOrders();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * On success the passenger pool is cleared at once, since those orders apply only while in
     * service.
     */
    private void outWorking() {

        new AccountImpl(this).outWorking(new ActionCallbackListener<HomeModel>() {

            @Override
            public void onSuccess(HomeModel data) {
                //刷新数据
                driverIndex();
                interCityPassengerAdapter.clearData();
            }

            @Override
            public void onFailure(String message) {
                ILog.p("outWorking onFailure： " + message);
                showToast(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads notices, user info and the dashboard, and may
        // restart the push client.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        // Every row except customer service sends a logged-out user to LoginActivity. Account uses
        // request 1004 and Settings uses request 1100; only 1100 is handled in onActivityResult.
        switch (v.getId()) {
            case R.id.linear_orderlist:
                if (isLogin()) startActivity(OrderListActivity.class);
                else startActivity(LoginActivity.class);
                break;
            case R.id.linear_purse:
                if (isLogin()) startActivity(WalletActivity.class);
                else startActivity(LoginActivity.class);
                break;
            case R.id.linear_realname:
                if (isLogin()) startActivity(DriverCertificationActivity.class);
                else startActivity(LoginActivity.class);
                break;
            case R.id.linear_service:
                servicePhone();
                break;
            case R.id.iv_avatar:
                if (isLogin()) startActivityForResult(AccountActivity.class, 1004);
                else startActivity(LoginActivity.class);
                break;
            case R.id.linear_set:
                if (isLogin()) startActivityForResult(SettingsActivity.class, 1100);
                else startActivity(LoginActivity.class);
                break;
            case R.id.linear_car:
                if (isLogin()) startActivity(CarManageActivity.class);
                else startActivity(LoginActivity.class);
                break;
            case R.id.ll_recommend:
                if (isLogin()) getStaticUrlWithToken(99, "推荐有奖");
                else startActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * One LocationMsg is reused: its target user is changed for each passenger id and it is sent
     * once per passenger. With no passengers it is sent once, with no user or order id.
     */
    private void sendPassengerLocation(AMapLocation location) {
        LocationMsg locationMsg = new LocationMsg();
        locationMsg.setLongitude(location.getLongitude());
        locationMsg.setLatitude(location.getLatitude());
        locationMsg.setSpeed(location.getSpeed());
        locationMsg.setDirection(location.getBearing());
        locationMsg.setRemainingMileage(TFApplication.getInstance().getRemainingMileage());
        locationMsg.setRemainingTime(TFApplication.getInstance().getRemainingTime());
        List<String> passengerIds = TFApplication.getInstance().getBaseStatus().getPassengerIds();
        if (passengerIds != null && passengerIds.size() > 0) {
            for (String us : passengerIds) {
                locationMsg.setConnectUser(us);
                locationMsg.setOrderId(TFApplication.getInstance().getBaseStatus().getOrderId());
                PushClient.locationSend(locationMsg);
            }
        } else {
            PushClient.locationSend(locationMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            driverIndex();//刷新数据
            driverGetUnTakedPoolingOrders();
        }
        // Handled for any result code, so the voice switch is synced to the server whenever
        // Settings closes.
        if (requestCode == 1100) {
            setVoiceSetting();
        }
    }

    /**
     * Sends 1 when voice is on and 0 when it is off. The outcome is ignored either way.
     */
    private void setVoiceSetting() {
        boolean isOpen = AppCache.getVoiceState(this);
        Map<String, Object> params = new HashMap<>();
        params.put("voiceSwitch", isOpen ? 1 : 0);
        new AccountImpl(this).setSettings(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {

            @Override
            public void onSuccess(ReturnEntity data) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 接单
     */
    private void takeOrder(String orderStatusStr) {
        // Handles an ORDER_ASSIGN push. The order is accepted on the server first, and only on
        // success is its screen opened: substitute orders through handler with
        // MSG_SUBSTITUTE_ORDER_SYSTEM, and all others through mHandler with code 1.
        RealOrderModel model = JSON.parseObject(orderStatusStr, RealOrderModel.class);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", model.getOrderId());
        new CarImpl(this).takeOrder(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (Func.isSubstitute(model.getServiceType())) {
                    Message message = new Message();
                    message.what = MSG_SUBSTITUTE_ORDER_SYSTEM;
                    message.obj = orderStatusStr;
                    // The handlers are set to null in onDestroy, so a reply that comes after
                    // destroy is dropped here.
                    if (handler != null) handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = orderStatusStr;
                    if (mHandler != null) mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Uses its own codes, separate from MyHandler. Code 0 is a grabbed order shown in
     * RealOrderActivity with the parsed model. Code 1 is an accepted assignment opened in
     * OrderActivity under request 1001.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            String orderStatusStr = (String) msg.obj;
            RealOrderModel model = JSON.parseObject(orderStatusStr, RealOrderModel.class);
            ILog.p(JSON.toJSONString(model));
            switch (msg.what) {
                case 0:
                    Intent orderIntent = new Intent(MainActivity.this, RealOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Model", model);
                    orderIntent.putExtras(bundle);
                    startActivity(orderIntent);
                    break;
                case 1://成功
                    getExtras().putString("orderId", model.getOrderId());
                    startActivityForResult(OrderActivity.class, 1001);
                    break;
            }
        }
    };

    private void getVersion() {
        //保证能最大可能保证启动的时候进行一次升级更新
        if (hasCheckedVersion) return;
        hasCheckedVersion = true;
        Map<String, Object> params = new HashMap<>();
        params.put("phoneType", 4);
        params.put("version", DeviceUtil.getAppVersionName(this));
        accountAction.getVersion(JSON.toJSONString(params), new ActionCallbackListener<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity data) {
                showVersionDialog(data);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void showVersionDialog(VersionEntity data) {
        // Only an update with isNew == 0 is offered. A forced promotion always shows the dialog.
        // Otherwise it shows once more than 604800 seconds (7 days) have passed since the saved
        // update time, compared in seconds. A saved time of 1,000,000 at a current 1,700,000 gives
        // 700,000, so it shows.
        if (data.getIsNew() == 0 && !isFinishing()) {
            long time = AppCache.getUpdateTime(this);
            if (data.getNeedPromotion() == 1) {
                versionDialog = new VersionDialog(this);
                versionDialog.setVersionEntity(data);
                versionDialog.show();
            } else if (System.currentTimeMillis() / 1000 - time > 3600 * 24 * 7) {
                versionDialog = new VersionDialog(this);
                versionDialog.setVersionEntity(data);
                versionDialog.show();
            }
        }
    }

    private void getAdList() {
        // Until a fix with nonzero coordinates exists, it re-posts itself every 500ms through the
        // handler. removeMessages then drops any pending repeat so only one request is made.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            handler.sendEmptyMessageDelayed(HANDLER_GET_AD_LIST, 500);
            return;
        }
        handler.removeMessages(HANDLER_GET_AD_LIST);

        Map<String, String> map = new HashMap<>();
        map.put("lat", location.getLatitude() + "");
        map.put("lon", location.getLongitude() + "");
        accountAction.getAdList(JSON.toJSONString(map), new ActionCallbackListener<AdListModel>() {
            @Override
            public void onSuccess(AdListModel data) {
                if (data != null) {
                    List<AdListModel.AdListBean> list = data.getAdList();
                    List<AdListModel.AdListBean> adList = new ArrayList<>();
                    // Only ads whose type is "1" are shown, in a new floating banner that replaces
                    // any earlier one.
                    for (AdListModel.AdListBean bean : list) {
                        if (bean.getType().equals("1")) {
                            adList.add(bean);
                        }
                    }
                    if (!adList.isEmpty()) {
                        if (floatingView != null) {
                            floatingView.dismiss();
                        }
                        floatingView = new FloatingView(mActivity);
                        floatingView.initBanner(adList);
                        floatingView.setClickListener(new FloatingView.ClickListener() {
                            @Override
                            public void clickDismiss() {
                                // canShowNotice holds notices back while an ad is on screen. It
                                // turns true when the banner is closed, when there is no ad of
                                // type "1", when data is null, or when the request fails.
                                canShowNotice = true;
                            }
                        });
                        floatingView.showDialog();
                    } else {
                        canShowNotice = true;
                    }
                } else {
                    canShowNotice = true;
                }
            }

            @Override
            public void onFailure(String message) {
                canShowNotice = true;
            }
        });
    }

    FloatingView floatingView;
    NoticeListModel noticeListModel;

    /**
     * Stores the list and posts HANDLER_SHOW_NOTICE. The handler waits for canShowNotice before
     * showing the first unread notice.
     */
    private void getNoticeList() {
        Map<String, String> map = new HashMap<>();
        map.put("utype", "MOBILE");
        new AccountImpl(this).getNoticeList(JSON.toJSONString(map), new ActionCallbackListener<NoticeListModel>() {
            @Override
            public void onSuccess(NoticeListModel data) {
                MainActivity.this.noticeListModel = data;
                if (handler != null) handler.sendEmptyMessage(HANDLER_SHOW_NOTICE);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded first so PermissionsUtils can call passPermissions or forbidPermissions, which
        // start keep-alive.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (floatWindowManager != null) {
            floatWindowManager.dismissWindow();
            floatWindowManager.dismiss(this);
        }
        if (versionDialog != null)
            versionDialog.dismiss();
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(loginReceiver);

        if (voiceManager != null) {
            voiceManager.onDestroy();
        }

        // Pending messages are removed and the handlers set to null, so network replies that come
        // later skip their null-checked sends.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Stops the application service and both timer sources, so no countdown keeps running
        // after the screen is gone.
        TFApplication.getInstance().stopService();
        RxTimerUtil.cancel();
        timerCancel();
    }

    private void editSchemaByLocation() {
        // Runs on each location event with a city, but posts only while the cached schema flag is
        // set. Success clears the flag, so each set flag gives one upload.
        if (!AppCache.getSchema(this)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("city", location.getCity());
        params.put("district", location.getDistrict());
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());

        new AccountImpl(this).editSchemaByLocation(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {

            @Override
            public void onSuccess(ReturnEntity data) {
                AppCache.saveSchema(MainActivity.this, false);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Runs the whole logged-in load when a login broadcast arrives, because initData ran while
     * logged out and skipped it. That includes keep-alive, the float window, ads, version,
     * notices, the dashboard and a new VoiceManager.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TFApplication.getInstance().startKeepLive();
            openApp();
            getAdList();
            getVersion();
            getNoticeList();
            getHomeUserInfo();
            driverIndex();
            driverGetUnTakedPoolingOrders();
            getHomeUserInfo();
            voiceManager = new VoiceManager(mActivity);
        }
    };

    /**
     * Uses the local broadcast manager, which only delivers broadcasts sent inside this app.
     * onDestroy unregisters it through broadcastManager.
     */
    private void registerLoginReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter(AppConstant.ACTION_LOGIN);
        broadcastManager.registerReceiver(loginReceiver, filter);
    }

    public void onMsg(View view) {
        if (isLogin()) startActivity(ActActivity.class);
        else startActivity(LoginActivity.class);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back moves the task behind the home screen instead of finishing this activity. The
        // key-up event is consumed too, so the base class never sees a half back press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            Intent setIntent = new Intent(Intent.ACTION_MAIN);
            setIntent.addCategory(Intent.CATEGORY_HOME);
            setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(setIntent);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRefresh() {
        // When logged out there is nothing to load, so the spinner is stopped at once.
        if (isLogin()) {
            driverIndex();
            driverGetUnTakedPoolingOrders();
        } else
            swipeRefreshLayout.setRefreshing(false);
    }

    //检查后台启动权限及通知权限
    private void checkPermission() {
        // Any exception from the background-start check or the dialog is caught and printed, so
        // startup carries on.
        try {
            PermissionBackGroundStartActivity.checkPermissionBackground(this);

            checkPermissionPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查通知栏是否打开，没打开给出弹窗提示
    private void checkPermissionPopupWindow() {
        // Prompts only when notifications are off for this app. The OK button opens the settings
        // page.
        if (!checkNotifySetting()) {
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
            twoButtonDialog.setTitleText("您还未开启“允许通知”权限");
            twoButtonDialog.setMsgText("将导致App无法收到推送提示。是否现在去开启？");
            twoButtonDialog.setOkButton("去授权");
            twoButtonDialog.setCancelButton("取消");
            twoButtonDialog.show();
            twoButtonDialog.setDialogInterface(() -> gotoNotificationSetting());
        }
    }

    private boolean checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        return isOpened;
    }

    /**
     * First tries the app notification settings screen, passing the package under both the
     * platform extra names and the "app_package"/"app_uid" keys. If startActivity throws, it falls
     * back to the app details screen.
     */
    public void gotoNotificationSetting() {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", "30986454");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", "30986454");
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    public void toHotMapClick(View view) {
        // With no location object it does nothing. A fix at 0,0 is replaced by fixed fallback
        // coordinates written into the shared location object.
        if (location == null)
            return;
        if (location.getLatitude() == 0 || location.getLongitude() == 0) {
            location.setLatitude(39.909187);
            location.setLongitude(116.397451);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", "ALL");
        params.put("latitude", location.getLatitude());
        params.put("longitude", location.getLongitude());
        new AccountImpl(this).getHotMapUrl(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                getExtras().putString("title", "热力图");
                getExtras().putString("url", data.getRestUrl());
                startActivity(WebViewActivity.class);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Shows unread notices one at a time. Read ids are skipped by recursing to the next index.
     * Each shown id is added to the read list and saved as a JSON array before the dialog opens.
     * For [a, b, c] with a already read: index 0 recurses to 1, b is shown and [a, b] is saved; OK
     * then shows c, and index 3 returns.
     */
    private void showNotice(NoticeListModel bean, int position) {
        if (bean == null || bean.getNoticeList().size() == 0)
            return;
        if (position >= bean.getNoticeList().size()) {
            return;
        }

        // The read-id cache is static, so it is loaded from AppCache once per process and reused
        // across recreations.
        if (sbReadedNoticeId == null) {
            sbReadedNoticeId = new StringBuffer();
            sbReadedNoticeId.append(AppCache.getReadedNoticeId(this));
            if (sbReadedNoticeId.length() > 0)
                readedIdList = JSONArray.parseArray(sbReadedNoticeId.toString());
        }
        if (readedIdList != null && readedIdList.size() > 0)
            for (int i = 0; i < readedIdList.size(); i++) {
                if (readedIdList.get(i).equals(bean.getNoticeList().get(position).getId())) {
                    ILog.p("show showNotice 1111 :" + (position + 1));
                    showNotice(bean, position + 1);
                    return;
                }
            }
        if (readedIdList == null) {
            readedIdList = new JSONArray();
        }
        readedIdList.add(bean.getNoticeList().get(position).getId());
        sbReadedNoticeId.setLength(0);
        sbReadedNoticeId.append(readedIdList.toString());
        AppCache.savReadedNoticeId(this, sbReadedNoticeId.toString());

        noticeDialog = new NoticeDialog(this);
        noticeDialog.setTitleText(bean.getNoticeList().get(position).getNoticeTitle());
        noticeDialog.setMsgText(bean.getNoticeList().get(position).getNoticeDetail());
        noticeDialog.setOkButton("知道了");
        // Pressing OK chains to the next index. Notices therefore appear one after another and
        // never stack.
        noticeDialog.setOKListener(bean.getNoticeList().get(position).getId(), position, new NoticeDialog.OKListener() {
            @Override
            public void clickOK(String id, int position) {
                ILog.p("show showNotice 222222 :" + (position + 1));
                showNotice(bean, position + 1);
            }


        });
        noticeDialog.show();
    }

    /**
     * Codes for MyHandler. mHandler uses its own codes 0 and 1, so these values never cross
     * between the two handlers.
     */
    static final int HANDLER_SHOW_NOTICE = 1;
    static final int HANDLER_GET_AD_LIST = 2;
    static final int HANDLER_CHECK_FACE = 3;
    static final int MSG_SUBSTITUTE_ORDER_SYSTEM = 11;
    static final int MSG_SUBSTITUTE_ORDER_LOOT = 12;
    /**
     * Starts false, so notices wait until getAdList settles the ad banner.
     */
    boolean canShowNotice = false;
    private static StringBuffer sbReadedNoticeId;
    private static JSONArray readedIdList;

    /**
     * Serves four jobs on the main thread: notice polling, substitute order screens, waiting for a
     * location before loading ads, and polling the face-check result.
     */
    class MyHandler extends Handler {
        WeakReference<Context> activityWeakReference;

        public MyHandler(Context context) {
            setContext(context);
        }

        public void setContext(Context context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_NOTICE:
                    //有广告时 不显示通知
                    if (canShowNotice) {
                        ILog.p("show showNotice 3333 :" + 0);
                        showNotice(noticeListModel, 0);//notice轮询  广告不存在(登录、获取广告失败、广告小窗关闭)再显示
                        removeMessages(msg.what);
                    } else
                        sendEmptyMessageDelayed(HANDLER_SHOW_NOTICE, 1000);
                    break;
                case MSG_SUBSTITUTE_ORDER_LOOT:
                case MSG_SUBSTITUTE_ORDER_SYSTEM:
                    String orderStatusStr = (String) msg.obj;
                    RealOrderModel model = JSON.parseObject(orderStatusStr, RealOrderModel.class);
                    Intent orderIntent = new Intent(MainActivity.this, SubstituteRealOrderActivity.class);
                    // A system-assigned order opens with uiType 1 and a grabbed one with uiType 2,
                    // both in SubstituteRealOrderActivity.
                    orderIntent.putExtra("uiType", msg.what == MSG_SUBSTITUTE_ORDER_SYSTEM ? 1 : 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Model", model);
                    orderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    orderIntent.putExtras(bundle);
                    startActivity(orderIntent);
                    break;
                case HANDLER_GET_AD_LIST:
                    if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
                        sendEmptyMessageDelayed(HANDLER_GET_AD_LIST, 500);
                    } else {
                        getAdList();
                    }
                    //显示广告
                    break;
                case HANDLER_CHECK_FACE:
                    // After checkFace resets the state to initial, this polls every 500ms. Success
                    // shows the service list through outCar, failure stops polling, and the
                    // initial state polls again.
                    if (checkFaceState == CHECK_FACE_STATE_SUCCESS) {//认证成功
                        outCar();
                        removeMessages(HANDLER_CHECK_FACE);
                    } else if (checkFaceState == CHECK_FACE_STATE_ERROR) {//认证失败
                        removeMessages(HANDLER_CHECK_FACE);
                    } else {//刚进入到页面
                        sendEmptyMessageDelayed(HANDLER_CHECK_FACE, 500);
                    }
                    break;
            }
        }
    }

    /**
     * Created when the field is initialised, so it exists before initData uses it.
     */
    MyHandler handler = new MyHandler(this);

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Code 1001 carries a push JSON whose type picks the action. Code 1000 carries a new
        // location.
        switch (event.getCode()) {
            case 1001:
                String orderStatusStr = (String) event.getData();
                if (TextUtils.isEmpty(orderStatusStr)) {
                    return;
                }
                BaseMsg entity = JSON.parseObject(orderStatusStr, BaseMsg.class);
                // Types are compared by enum name. Any type not matched here counts as a status
                // change and cancels the countdown and reloads.
                if (entity.getType().name().equals(MsgType.ORDER_ASSIGN.name())) {
                    takeOrder(orderStatusStr);
                } else if (entity.getType().name().equals(MsgType.ORDER_TAKE.name())) {
                    ILog.p("收到抢单：orderStatusStr = " + orderStatusStr);
                    RealOrderModel model = JSON.parseObject(orderStatusStr, RealOrderModel.class);
                    if (Func.isSubstitute(model.getServiceType())) {
                        Message message = new Message();
                        message.what = MSG_SUBSTITUTE_ORDER_LOOT;
                        message.obj = orderStatusStr;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = orderStatusStr;
                        mHandler.sendMessage(message);
                    }
                } else if (entity.getType().name().equals(MsgType.VOICE.name())) {//播放语音
                    ILog.p("收到抢单：Voice orderStatusStr = " + orderStatusStr);
                    VoiceMsg model = JSON.parseObject(orderStatusStr, VoiceMsg.class);
                    // The last spoken text is saved, so the same voice message arriving again is
                    // not spoken again.
                    if (!TextUtils.equals(AppCache.getVoiceOrderGrabbinginfo(getApplicationContext()), model.getVoiceMessage())) {
                        AppCache.saveVoiceOrderGrabbinginfo(this, model.getVoiceMessage());
                        TTSUtils.getInstance().speak(model.getVoiceMessage());
                    }
                } else if (entity.getType().name().equals(MsgType.COUPON.name())) {
                    // The coupon message goes into the shared extras and is shown through
                    // CouponDialog, which is started as an activity.
                    CouponMsg couponMsg = JSON.parseObject(orderStatusStr, CouponMsg.class);
                    getExtras().putSerializable("couponMsg", couponMsg);
                    startActivity(CouponDialog.class);
                } else {
                    ILog.p("status receive ");

                    timerCancel();
                    refreshData();
                }
                break;
            case 1000:
                location = (AMapLocation) event.getData();
                // A fix without a city is ignored completely.
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    editSchemaByLocation();
                    // Location goes to passengers only while in service and while the current
                    // order status is not 15.
                    if (homeModel != null && homeModel.getInServiceFlag() == 1 && TFApplication.getInstance().getCurOrderStatus() != 15) {
                        sendPassengerLocation(location);
                    }
                    // The place name is shown only when logged in; otherwise the location line is
                    // hidden.
                    if (isLogin()) {
                        tv_location_info.setText(location.getPoiName());
                    } else {
                        tv_location_info.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    // 人脸SDK是否初始化成功
    private boolean mIsInitSuccess = false;

    // 初始化人脸SDK授权
    private void initLicense() {
        // The config is applied before the SDK starts. The callbacks may arrive off the main
        // thread, so mIsInitSuccess is written through runOnUiThread, and a failure also shows its
        // code and message in a toast. startInOrOut decides on isInitFaceSuccess from
        // setFaceConfig, not on this flag.
        setFaceConfig();
        FaceSDKManager.getInstance().initialize(MainActivity.this,
                "YOUR_FACE_LICENSE_ID",
                "idl-license.face-android", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "初始化成功");
                                mIsInitSuccess = true;
                            }
                        });
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                                showToast("初始化失败 = " + errCode + ", " + errMsg);
                                mIsInitSuccess = false;
                            }
                        });
                    }
                });
    }

    private void setFaceConfig() {
        // Any exception while building the config leaves isInitFaceSuccess false, and going online
        // then skips the face check.
        try {// SDK开启人脸检测基础配置
            FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

            // 读取质量检测配置
            QualityConfigManager configProcess = QualityConfigManager.getInstance();
            configProcess.readQualityFile(getApplicationContext(), 1);
            QualityConfig qualityConfig = configProcess.getConfig();
            // With no quality file config, fixed pitch, yaw, blur and brightness limits are used.
            // Otherwise all six limits, including roll and maximum brightness, come from the file.
            if (qualityConfig == null) {
                // 无配置时使用默认的角度、模糊度和光照阈值
                config.setHeadPitchValue(8);
                config.setBlurnessValue(0.3f);
                config.setBrightnessValue(82);
                config.setHeadYawValue(8);
            } else {
                config.setBlurnessValue(qualityConfig.getBlur());
                config.setBrightnessValue(qualityConfig.getMinIllum());
                config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
                config.setHeadPitchValue(qualityConfig.getPitch());
                config.setHeadYawValue(qualityConfig.getYaw());
                config.setHeadRollValue(qualityConfig.getRoll());
            }

            // 最小检测人脸
            config.setMinFaceSize(200);
            // 非人脸阈值
            config.setNotFaceValue(0.6f);
            // 人脸遮挡阈值
            config.setOcclusionValue(0.5f);
            // 闭眼阈值
            config.setEyeClosedValue(0.7f);
            // 人脸预热缓存数目
            config.setCacheImageNum(3);
            // 开启口罩检测
            config.setOpenMask(true);
            // 口罩检测阈值
            config.setMaskValue(0.7f);

            // 活体动作列表
            config.setLivenessTypeList(livenessList);

            // 活体动作是否随机
            config.setLivenessRandom(isLivenessRandom);
            // 是否开启提示音
            config.setSound(isOpenSound);

            // 抠图的缩放比
            config.setScale(1.0f);
            // 抠取图片的高
            config.setCropHeight(640);

            // 抠图时图片放大的比例
            config.setEnlargeRatio(1.5f);
            // 人脸图片加密类型
            config.setSecType(0);
            // Only reached when every step above succeeded, so isInitFaceSuccess is true only when
            // the whole config was applied.
            FaceSDKManager.getInstance().setFaceConfig(config);
            isInitFaceSuccess = true;
        } catch (Exception e) {
            isInitFaceSuccess = false;
        }
    }

    // 活体随机开关
    public static boolean isLivenessRandom = false;
    // 声音开关
    public static boolean isOpenSound = true;
    /**
     * Static flags shared with the face screens. isInitFaceSuccess is written only by
     * setFaceConfig.
     */
    public static boolean isActionLive = true;
    public static boolean isInitFaceSuccess = false;
    // 配置list 可以只选择其中活体动作 参考添加活体
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();

    /**
     * Static, so its entries outlive this activity. A second add under the same name replaces the
     * first activity.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    /**
     * 将需要销毁的Activity添加到Map集合当中
     *
     * @param activity     当前Activity的示例
     * @param activityName Activity的名字标记
     */
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    /**
     * 销毁已添加的所有Activity
     *
     * @param activityName Activity的名字标记
     */
    public static void destroyActivity(String activityName) {
        // Finishes every activity registered in the map. The entries are not removed.
        Set<String> keySet = destroyMap.keySet();
        for (String key : keySet) {
            destroyMap.get(key).finish();
        }
    }

    private void addActionLive() {
        // Cleared first so calling this again does not add the same actions twice. The list ends
        // as Eye, Mouth, HeadLeftOrRight.
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
    }

    /**
     * Sent as the offset of the pooling-order request.
     */
    int pageIndexUnTakedPoolingOrders = 0;//未开始订单列表
    /**
     * Becomes false during a rest countdown. That greys out and disables the service button and
     * stops initMsgClient from starting the push client. It is saved and restored with the
     * instance state.
     */
    private boolean ableOrder = true;
    private int timeRange = 20;//传给发布行程页面的时间范围
    private static final boolean DONNOT_CHECK_FACE = false;//是否关闭校验  false：不关闭  true：关闭
    /**
     * Set from the server face flag on each dashboard load.
     */
    boolean needCheckFace = false;//1需要   0不需要

    private void setOrderTitlesVisible(boolean isVisible) {//是否显示订单类型
        // driverGetUnTakedPoolingOrders reads this row's visibility, so hiding it also stops
        // pooling loads.
        ll_order_titles.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @ViewInject(click = "toClickOrderMine", id = R.id.tv_order_mine)
    private TextView tv_order_mine;

    @ViewInject(click = "toClickOrderPassenger", id = R.id.tv_order_passenger)
    private TextView tv_order_passenger;

    /**
     * Also called with null after a pooled order is taken, since the view argument is not used.
     */
    public void toClickOrderMine(View view) {
        selectOrderMine();
        driverIndex();
    }

    private void selectOrderMine() {
        setOrderTitleSelected(tv_order_mine, true);
        setOrderTitleSelected(tv_order_passenger, false);
        lv_intercity_list.setVisibility(View.VISIBLE);
        lv_intercity_passenger_list.setVisibility(View.GONE);
    }

    /**
     * Switching to the passenger tab always reloads the pool, so the list is fresh each time.
     */
    public void toClickOrderPassenger(View view) {
        setOrderTitleSelected(tv_order_mine, false);
        setOrderTitleSelected(tv_order_passenger, true);
        lv_intercity_list.setVisibility(View.GONE);
        lv_intercity_passenger_list.setVisibility(View.VISIBLE);
        driverGetUnTakedPoolingOrders();
    }


    private void setOrderTitleSelected(TextView textView, boolean isSelected) {
        // The selected state goes into a view tag, which isSelectedOderTitle reads. setFlags
        // replaces every paint flag, so anti-aliasing has to be set again below.
        textView.setTag(R.id.tag_key_is_selected, isSelected);
        if (isSelected) {
            textView.setTextColor(getResources().getColor(R.color.car_service_type_green));
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_black));
            textView.getPaint().setFlags(0);
        }
        textView.getPaint().setAntiAlias(true);//抗锯齿
        textView.invalidate();
    }

    private boolean isSelectedOderTitle(TextView textView) {
        Object obj = textView.getTag(R.id.tag_key_is_selected);
        // The tag holds a Boolean whose text is "true" or "false", so comparing text works.
        if (obj != null && obj.toString().equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }

    ForwardOrderDialog forwardOrderDialog;

    /**
     * Confirming takes the order on the server. Success reloads the pool and switches to the
     * driver's own tab. Failure only shows a toast and leaves the dialog open.
     */
    private void showForwardDialog(String order_type, String start_address, String end_address, String start_time, String order_distance, String order_minute, String remark, String price, String orderId) {
        forwardOrderDialog = new ForwardOrderDialog(this);
        forwardOrderDialog.show();
        forwardOrderDialog.setContent(order_type, start_address, end_address, start_time, order_distance, order_minute, remark, price, new DialogInterface() {
            @Override
            public void OkListener() {
                showProgressDialog();
                Map<String, String> map = new HashMap<>();
                map.put("orderId", orderId);
                new CarImpl(MainActivity.this).takePoolingOrder(JSON.toJSONString(map), new ActionCallbackListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        forwardOrderDialog.dismiss();
                        driverGetUnTakedPoolingOrders();
                        toClickOrderMine(null);
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        showToast(message);
                    }
                });
            }
        });
    }

    private void driverGetUnTakedPoolingOrders() {
        // Loads the pool only when the order tabs are visible and the driver is in service. In
        // every other case the passenger list is simply cleared.
        boolean ropeOrderVisible = (ll_order_titles.getVisibility() == View.VISIBLE
                && homeModel != null && homeModel.getInServiceFlag() == 1);
        if (!ropeOrderVisible) {
            interCityPassengerAdapter.clearData();
            return;
        }
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("offset", "" + pageIndexUnTakedPoolingOrders);
        accountAction.driverGetUnTakedPoolingOrders(JSON.toJSONString(map), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                BeanUnTakedPoolingOrder bean = JsonUtils.fromJsonToO(data, BeanUnTakedPoolingOrder.class);
                // Cleared before the null check, so an empty or unparsable reply leaves the list
                // empty instead of stale.
                interCityPassengerAdapter.clearData();
                if (bean == null || bean.getUnTakedOrderList() == null) {
                    return;
                }

                interCityPassengerAdapter.setData(bean.getUnTakedOrderList());
            }

            @Override
            public void onFailure(String message) {
                ILog.p("driverGetUnTakedPoolingOrders onFailure message=" + message);
                dismissProgressDialog();
                showToast(message);
            }
        });
    }

    private void initRefreshView() {
    }

    @ViewInject(id = R.id.ll_order_titles)
    private LinearLayout ll_order_titles;

    @ViewInject(id = R.id.tv_state)
    TextView tv_state;
    @ViewInject(id = R.id.icon_tip)
    View icon_tip;//等待提示图标
    @ViewInject(id = R.id.lv_intercity_passenger_list)
    private ListView lv_intercity_passenger_list;
    /**
     * The one live countdown. interval stores it and timerCancel disposes it.
     */
    private Disposable mDisposable;
    private final String ABLE_ORDER_KEY = "ableOrder";


    /*可以接单*/
    private void canTakeOrder() {
        // Marks the driver able to take orders and shows the plain status text. setBottomBtnState
        // then enables the button and may start the push client.
        ILog.p(getString(R.string.can_orders));
        ableOrder = true;
        setStateText(false, getString(R.string.can_orders), null);
        setBottomBtnState();
    }

    /*收车时间*/
    private void onlineTimeShow(long time) {
        // The value goes through toTime in timestamp mode, so the text shows its local hour and
        // minute.
        ILog.p(getString(R.string.order_time) + toTime(time, true));
        setStateText(false, "", formatTimeStr(toTime(time, true), getString(R.string.order_time)));
    }

    /*订单状态*/
    private void setStateText(boolean showTip, String stateStr, Spanned html) {
        // The tip icon changes only when its visibility differs. The text uses exactly one source:
        // html when stateStr is empty, or stateStr when html is null. If both or neither are
        // given, the text stays unchanged.
        if (showTip) {
            if (icon_tip != null && !icon_tip.isShown()) {
                icon_tip.setVisibility(View.VISIBLE);
            }
        } else {
            if (icon_tip != null && icon_tip.isShown()) {
                icon_tip.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(stateStr) && html != null) {
            tv_state.setText(html);
        } else if (!TextUtils.isEmpty(stateStr) && html == null) {
            tv_state.setText(stateStr);
        }
    }

    /*格式化时间字符串*/
    private Spanned formatTimeStr(String timeStr, String... strNormal) {
        // Builds the same styled markup for 0, 1 or 2 labels around the time; SizeLabel(18) is the
        // tag handler for the custom size tag. More than two labels returns null, and setStateText
        // then leaves the text unchanged.
        if (strNormal.length == 0) {
            return Html.fromHtml("<font color=\"#F08300\" size='38px'><size>" + timeStr + "</size></font>", null, new SizeLabel(18));
        } else if (strNormal.length == 1) {
            return Html.fromHtml("<font  color=\"#A29694\" size='15px'>" + strNormal[0] + "</font><font color=\"#F08300\" size='38px'><size>" + timeStr + "</size></font>", null, new SizeLabel(18));
        } else if (strNormal.length == 2) {
            return Html.fromHtml("<font  color=\"#A29694\" size='15px'>" + strNormal[0] + "</font><font color=\"#F08300\" size='38px'><size>" + timeStr + "</size></font><font  color=\"#A29694\" size='15px'>" + strNormal[1] + "</font>", null, new SizeLabel(18));
        }
        return null;
    }

    /*不能接单*/
    private void cannotOrder(long second) {
        // For second = 5 the text first shows 00:05. Ticks 0 to 4 show 00:05 down to 00:01. Tick 5
        // is at least second, so it cancels, sets ableOrder true and reloads, and then still
        // paints 00:00.
        ableOrder = false;
        String toTimeStr = toTime(second, false);
        ILog.p(" cannotOrder " + toTimeStr + " second " + second);
        setStateText(true, "", formatTimeStr(toTimeStr, getString(R.string.cannot_order_count1), getString(R.string.cannot_order_count2)));
        setBottomBtnState();
        interval(1000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (number >= second) {
                    timerCancel();
                    ableOrder = true;//继续接单
                    refreshData();
                }
                long v = second - number;
                ILog.p("cannotOrder number " + v);
                if (v < 0) {
                    return;
                }
                setStateText(true, "", formatTimeStr(toTime(v, false), getString(R.string.cannot_order_count1), getString(R.string.cannot_order_count2)));
            }
        });
    }

    /*状态数据*/
    private void setStatusData(HomeModel model) {
        // Any other rest flag leaves the status card and timer as they were.
        switch (model.getDriverRestFlag()) {
            case 1://可以接单
                canTakeOrder();
                break;
            case 2://不能接单，倒计时
                long second = model.getCountDownTime();
                // A negative countdown is clamped to 0. cannotOrder still starts its timer, and it
                // ends on the first tick.
                cannotOrder(second >= 0 ? second : 0);
                break;
            case 11://显示收车时间
                onlineTimeShow(model.getWorkTime());
                break;
            case 12://无单，在线倒计时
                second = model.getCountDownTime();
                setOrderOnlineTime(String.valueOf(model.getDriverOnlineMaxTime()), (second >= 0 ? second : 0), false);
                break;
            case 13://有单，在线倒计时
                second = model.getCountDownTime();
                setOrderOnlineTime(String.valueOf(model.getDriverOnlineMaxTime()), (second >= 0 ? second : 0), true);
                break;
        }
    }

    /*设置底部按钮状态*/
    private void setBottomBtnState() {
        // Only the enabled branch calls initMsgClient, so the push connection can resume once a
        // rest ends.
        tv_service_flag.setEnabled(ableOrder);
        if (!ableOrder) {
            tv_service_flag.setBackgroundResource(R.drawable.btn_gray);
        } else {
            tv_service_flag.setBackgroundResource(R.drawable.btn_login);
            initMsgClient();
        }
    }

    /**
     * @param onLineTime 总时长
     * @param time       剩余时长
     * @param haveOrder  是否有单
     */
    private void setOrderOnlineTime(String onLineTime, final long time, boolean haveOrder) {
        ILog.p("setOrderOnlineTime " + onLineTime + " " + toTime(time, false));
        // With no order the text shows the total online time and the remaining time. With an order
        // it shows only the remaining time. A time of 0 or less starts no timer, and debug builds
        // also show a toast.
        if (!haveOrder) {
            Spanned html = Html.fromHtml("<font  color=\"#A29694\" size='15px'>" + getString(R.string.order_count_1) + "</font><font color=\"#F08300\" size='38px'><size>" + onLineTime + "</size></font>" +
                    "<font  color=\"#A29694\" size='15px'>" + getString(R.string.order_count_2) + "</font><font color=\"#F08300\" size='38px'><size>" + toTime(time, false) + "</size></font>", null, new SizeLabel(18));
            if (html != null) {
                setStateText(true, "", html);
            }
            //剩余时间为0时不再倒计时
            if (time <= 0) {
                ILog.p("无单,倒计时为0 " + time);
                if(BuildConfig.DEBUG) {
                    ToastUtil.showToast(getApplicationContext(), "无单,倒计时为0");
                }
                return;
            }
            interval(1000, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    // Same tick rule as cannotOrder: when the count reaches time, the timer stops
                    // and the data reloads, and the remaining time is repainted down to 00:00.
                    if (number >= time) {
                        timerCancel();
                        refreshData();
                    }
                    long v = time - number;
                    ILog.p("setOrderOnlineTime 1 number " + v);
                    if (v < 0) {
                        return;
                    }
                    Spanned html = Html.fromHtml("<font color=\"#A29694\" size='15px'>" + getString(R.string.order_count_1) + "</font><font color=\"#F08300\" size='38px'><size>" + onLineTime + "</size></font>" +
                            "<font color=\"#A29694\" size='15px'>" + getString(R.string.order_count_2) + "</font><font color=\"#F08300\" size='38px'><size>" + toTime(v, false) + "</size></font>", null, new SizeLabel(18));
                    setStateText(true, "", html);
                }
            });
        } else {
            setStateText(true, "", formatTimeStr(toTime(time, false), getString(R.string.order_count_3), getString(R.string.order_count_4)));
            //剩余时间为0时不再倒计时
            if (time <= 0) {
                ILog.p("有单,倒计时为0 " + time);
                if(BuildConfig.DEBUG) {
                    ToastUtil.showToast(getApplicationContext(), "有单,倒计时为0");
                }
                return;
            }
            interval(1000, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    if (number >= time) {
                        timerCancel();
                        refreshData();
                    }
                    long v = time - number;
                    ILog.p("setOrderOnlineTime 2 number " + v);
                    if (v < 0) {
                        return;
                    }
                    setStateText(true, "", formatTimeStr(toTime(v, false), getString(R.string.order_count_3), getString(R.string.order_count_4)));
                }
            });
        }
    }

    /*格式化*/
    private String toTime(long second, boolean isTs) {
        // Plain mode gives minutes:seconds without wrapping into hours. 125 becomes 02:05 and 3725
        // becomes 62:05. Timestamp mode passes the value to Calendar.setTimeInMillis and formats
        // the local hour and minute.
        int toMin = 60;
        int min = (int) (second / toMin);
        int sec = (int) (second - min * toMin);
        if (isTs) {
            Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
            mCalendar.setTimeInMillis(second);
            min = mCalendar.get(Calendar.HOUR_OF_DAY);
            sec = mCalendar.get(Calendar.MINUTE);
        }
        return (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // ableOrder is always written in onSaveInstanceState, so the key is present on restore.
        ableOrder = savedInstanceState.getBoolean(ABLE_ORDER_KEY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ABLE_ORDER_KEY, ableOrder);
    }

    private void timerCancel() {
        // Disposing stops the interval from calling doNext, which would otherwise keep rewriting
        // the status text.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            ILog.p("timer cancel ");
            mDisposable.dispose();
        }
    }

    public void interval(long milliseconds, final RxTimerUtil.IRxNext next) {
        // Any earlier countdown is cancelled first, so only one runs. The interval gives its first
        // value, 0, one period after starting. doNext updates views, so values are delivered on
        // the main thread.
        timerCancel();
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//  这里要切换到主线程，否则会出现异常
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is stored here because subscribe(Observer) returns
                        // nothing. timerCancel relies on this field.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

//*================登录人脸认证=================*//

    private void checkFace() {
        // The state is reset before polling starts, so a result from an earlier attempt does not
        // trigger outCar. The liveness screen is started after the first poll is posted.
        setCheckFaceState(CHECK_FACE_STATE_INIT);
        handler.sendEmptyMessage(HANDLER_CHECK_FACE);
        Intent intent = new Intent(this, FaceLivenessExpActivity.class);
        startActivity(intent);
    }
}
