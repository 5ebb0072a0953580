/*
 * Gathers the server endpoints the driver app calls. Most constants are paths relative to the API
 * root in PATH, so callers build the full address by concatenation, as OrderCanceledFragment does
 * with PATH + GET_CANCELED_ORDERS. PATH_FILE, H5_CALRULE and H5_PICKRULE are already absolute.
 * redirect lets a full URL be pointed at another server by swapping only its scheme and host,
 * keeping the path and query.
 */
package com.dratetix.dirver.config;

/**
 * 系统接口
 *
 */
public class Urls {
    /**
     * API root that the relative paths below are appended to; because those paths begin with a
     * slash, this value must not end with one.
     */
    public static final String PATH = "http://car.company.example/appdev/rest/api";
    public static final String PATH_COMPANY = "http://company.example/";
    /**
     * Separate root used by the HTML pages H5_CALRULE and H5_PICKRULE, apart from the REST API
     * under PATH.
     */
    public static final String PATH_ROOT = "http://car.company.example/appmanager";
    /**
     * Login has its own full URL under /rest/auth instead of a relative path under the /rest/api
     * root.
     */
    public static final String PATH_LOGIN = "http://car.company.example/appdev/rest/auth/login";
    public static final String PATH_ECAR_PIC = "http://car.company.example/ecarPic";
    public static final String PATH_FILE = PATH + "/upload";

    /**
     * The app's requests go to the host they name, or, where the system property "backend.url"
     * is set (e.g. http://127.0.0.1:8080), to that server with the same path.
     */
    public static String redirect(String url) {
        // The property is read on every call, so setting or clearing it affects the next URL
        // passed in without a restart.
        String backend = System.getProperty("backend.url");
        // The pattern matches only the leading http or https scheme and the host, including any
        // port, up to the first slash. For example, a URL built from PATH keeps
        // /appdev/rest/api/upload and only its scheme and host are replaced by the property value.
        // A relative path such as GET_VERSION has no scheme, so it comes back unchanged; pass the
        // full URL. The property value is used as a regex replacement string, so a $ or backslash
        // in it is read as a group reference or escape.
        return backend == null ? url : url.replaceFirst("^https?://[^/]+", backend);
    }
    /***   驾驶员系统  ***/
    public static final String GET_WAITINGFORTHE_ORDER="/travel/mobile/driverGetOrderList";//获取待接单详情
    public static final String GET_UNFINISHED_ORDERS="/travel/mobile/getDriverUnFinishedOrder";//获取未完成订单
    public static final String GET_FINISHED_ORDERS="/travel/mobile/getDriverFinishedOrder";// 获取已完成订单
    public static final String GET_CANCELED_ORDERS="/travel/mobile/getDriverCancelOrder";// 驾驶员获取取消的订单
    public static final String TAKE_ORDER="/travel/mobile/takeOrder";//抢单
    public static final String URL_TRAVEL_INFO="/travel/mobile/getInTravelInfo";//获取行程中数据
    public static final String GOTOPICKUP="/travel/mobile/driverGotoPickUpPassengers";//驶向出发地
    public static final String DRIVERARRIVED="/travel/mobile/driverArrived";//到达出发地
    public static final String URL_TRAVEL_STAR="/travel/mobile/travelStar";//行程开始
    public static final String URL_TRAVEL_END="/travel/mobile/travelEnd";//行程结束
    public static final String GET_USERPAYDETAIL="/travel/mobile/getUserPayDetail";//获取行程费用
    public static final String GET_DRIVERUSERINFO="/travel/mobile/getDriverUserInfo";//获取驾驶员信息
    public static final String GET_DRIVERSTSTUS="/travel/mobile/getDriverStatus";//获取驾驶员状态
    public static final String SET_DRIVERONLINESTATUS="/travel/mobile/setDriverOnlineStatus";//设置驾驶员在线 离线状态
    public static final String TAKE_DISPATCHORDER="/travel/mobile/takeDispatchOrder";//结束接受订单
    public static final String GET_MAP_URL="/travel/mobile/getHeatmapUrl";//地热图 URL
    public static final String SET_ACCEPT_CITY="/travel/mobile/setTakeOrderNation";//接单城市限制
    public static final String URL_ORDER_TYPE="/travel/mobile/setUserTakeOrderType";//设置司机接单类别 (拼车、出行)
    public static final String LOGOUT="/travel/mobile/logout";//退出
    public static final String URL_CANCEL_DRIVER="/travel/mobile/setCancleDriver";
    /**
     * Lives under /share, not /travel/mobile, even though it pairs with SET_ACCEPT_CITY above.
     */
    public static final String GET_ACCEPT_CITY="/share/getCityOperating";//获取接单城市列表
    public static final String URL_DRIVER_GET_ORDER_INFO="/travel/mobile/driverGetOrderInfo";//获取订单信息接
    public static final String URL_NET_CAR_LICENSE="/user/netCarLicense";//获取所有交管机关接
    public static final String URL_AUTH_ID_NUMBER="/user/authIDNumber";//上传身份证信息接口
    public static final String REGISTER_DRIVER_USERNAME="/user/registerDriverUserName";//注册接口
    public static final String GET_VERSION="/user/getVersion";//检查更新
    public static final String URL_AUTH_DRIVING_PERMIT="/user/authDrivingPermit";//行驶证OCR识别成功上传识接
    public static final String URL_AUTH_DRIVER="/user/authDriver";//驾驶证扫描识别完成基本信息提交接
    public static final String URL_AGREEMENT_DRIVER="/share/membershipAgreementDriver";//注册协议
    /**
     * Has no module prefix, so when appended to PATH it resolves directly under the API root.
     */
    public static final String GET_VCODE="/getLoginCode";//获取验证码
    public static final String URL_DRIVER_GET_CASH_INFO="/travel/mobile/driverGetCashInfo";//获取提现信息接
    public static final String URL_GET_JOIN_INFO="/user/getJoinInfo";//车辆信息
    public static final String URL_AUTH_JOIN_INFO="/user/authJoinInfo";//申请加入续上一步
    public static final String URL_GET_STATIONS_BY_LINE="/pooling/line/getStationsByLine";//根据线路id获取站点列表接口
    public static final String URL_GET_USER_ORC="/user/getUserOrc";//获得用户认证信息接口
    /**
     * URL_AUTH_COMMIT and AUTH_COMMIT hold the same path, so either name reaches the same
     * endpoint.
     */
    public static final String URL_AUTH_COMMIT="/user/authCommit";
    public static final String AUTH_COMMIT="/user/authCommit";
    public static final String IS_NEEDED_FACE_RECOGNIZATION="/user/checkDriverReAuth";//是否需要刷脸
    public static final String REAL_FACE_UPLOAD="/user/authRealCheck";//刷脸上传
    /**
     * Same endpoint name as GET_DRIVER_INCOME_DETAIL, but under /user instead of /pooling/user, so
     * the two constants reach different paths.
     */
    public static final String GET_MY_ACOUNTS="/user/getDriverIncomeDetail";

    /***   拼车  ***/
    public static final String DRIVER_GET_LINE_INFO = "/pooling/class/driverGetLineInfo";//根据车次获取线路信息
    public static final String DRIVER_GET_CLASS = "/pooling/class/driverGetClass";//获取车次信息
    public static final String GET_ON_CAR_INFO = "/pooling/order/getOnCarInfo";//获得上频信息
    /**
     * Differs from URL_DRIVER_GET_CASH_INFO only in its /pooling/user prefix, where that constant
     * uses /travel/mobile.
     */
    public static final String DRIVER_GET_CASHINFO = "/pooling/user/driverGetCashInfo";//司机获取可体现有信息 红包 转账
    public static final String DRIVER_CASH_OUT = "/pooling/user/driverCashOut";//司机提现接口
    public static final String START_DRIVER_ORDER = "/pooling/order/startDriverOrder";//司和开始行程
    public static final String END_DRIVER_ORDER = "/pooling/order/endDriverOrder";//结束行程
    public static final String END_DRIVER_ORDER_EARLY = "/pooling/order/endDriverOrderEarly";//提前结束订单
    public static final String GET_PASSENGER_ORDER_INFO_FOR_DRIVER = "/pooling/order/getPassengerOrderInfoForDriver";//根据乘客填写订单内容搜索各类订单信息司机先
    public static final String CANCEL_DRIVER_ORDER = "/pooling/order/cancelDriverOrder";///司机取消订单接口
    public static final String APPLY_DRIVER_LINE = "/pooling/applyDriverLine";//司机申请班线接口
    public static final String GET_DRIVER_ORDER_INFO = "/pooling/order/getDriverOrderInfo";//司机订单详情
    public static final String GET_DRIVER_LINE_LIST = "/pooling/getDriverLineList";//司机已经开通线路接口
    public static final String DRIVER_CREATE_CLASS = "/pooling/driverCreateClass";//司机临时创建车次接口
    public static final String GET_DRIVER_COUNT = "/pooling/user/getDriverCount";//获取司机总数
    public static final String GET_DRIVER_INCOME_DETAIL = "/pooling/user/getDriverIncomeDetail";//司机收益
    public static final String CONFIRM_PASSENGER_GET_ON_CAR = "/pooling/order/confirmPassengerGetOnCar";//确认乘客上车接口
    public static final String CONFIRM_PASSENGER_GET_OFF_CAR = "/pooling/order/confirmPassengerGetOffCar";//确认乘客下车借口
    /**
     * Records that a passenger did not board, alongside the get-on and get-off confirmations
     * above.
     */
    public static final String CONFIRM_PASSENGER_DONOT_GET_ON_CAR = "/pooling/order/confirmPassengerDonotGetOnCar";
    public static final String GET_STATION_INFO = "/pooling/order/getStationInfo";//获得乘车点地址（上车）信息
    public static final String GET_QR_CODE = "/pooling/order/getQrcode";//获取或乘客扫码二维码
    public static final String NEXT_STATION = "/pooling/order/nextStation";//进入下一站接口
    public static final String END_DRIVER_ORDER_WITH_ERROR = "/pooling/order/endDriverOrderWithError";//订单结束接口（创建串单时出错时用）
    public static final String GET_DRIVER_ORDER_FOR_INDEX = "/pooling/order/getDriverOrderForIndex";//首页司机全部乘客信息
    public static final String GET_DRIVER_RECHARGE = "/pooling/order/getDriverRecharge";//司机充值额度查询
    public static final String GET_DRIVER_ORDER_CAL_REASON = "/pooling/order/getDriverOrderCalReason";//乘客取消原因
    public static final String GET_DRIVER_ORDER_END_TYPE = "/pooling/order/getDriverOrderEndType";//订单结束原因
    public static final String GET_DRIVER_ORDER_LIST = "/pooling/order/getDriverOrderList";//司机订单列表
    /**
     * Travel counterpart of DRIVER_CASH_OUT above, under /travel/mobile instead of /pooling/user.
     */
    public static final String URL_DRIVER_CASH_OUT = "/travel/mobile/driverCashOut";//司机提现接古
    public static final String URL_DRIVER_GET_CASH_OUT_LIST="/travel/mobile/driverGetCashOutList";//获取提现记键口
    /**
     * Reaches /user/getDriverStatus, while GET_DRIVERSTSTUS uses /travel/mobile; both paths end in
     * getDriverStatus.
     */
    public static final String INTERCITY_GET_DRIVER_STATUS = "/user/getDriverStatus";//司机认证信息审核
    public static final String URL_PROTOCOL_DRIVER="/share/userLoginProtocolDriver";//用户登录协议（普通会员）（司机端《使用协议》）
    public static final String URL_PRIVACY_POLICY="/share/privacyPolicy";//用户隐私认证协议
    public static final String URL_INTERCITY_PAY =  "/pooling/order/driverPayOrder";//合乘，改签，包日包车支付信息接口
    /**
     * Built from PATH_ROOT, so these two are already full URLs and must not be prefixed with PATH
     * again.
     */
    public static final String H5_CALRULE = PATH_ROOT+"/share/poolingCalRule";//拼车h5计费说明
    public static final String H5_PICKRULE = PATH_ROOT+"/share/poolingPickRule";//拼车h5上下车说明
    public static final String URL_DRIVER_GUIDE = "/share/driverGuide";//司导系统帮助中心
    public static final String URL_GET_DRIVER_ALL_AUTH_INFO = "/user/getDriverAllAuthInfo";//司机认证信息，获取到最后一步审核通过
    public static final String URL_PLATFORM_ACTIVITIES = "/share/platformActivities";//平台活动
    public static final String URL_GET_QRCODE = "/share/getQRCode";//司机二维码
    public static final String URL_EDIT_BANK_INFO = "/user/editBankInfo";//修改绑定银行卡信息传参
    public static final String GET_VOICE_RECOGNITION_TOKEN = "/user/voiceRecognition/getVoiceRecognitionToken";//语音识别阿里服务端token
    public static final String SET_VOICE_SWITCH = "/user/voiceRecognition/setVoiceSwitch";//更新司机语音识别开关
    public static final String GET_DRIVER_USEABLE_LINE_LIST = "/pooling/getDriverUseableLineList";//获取司机可以接单的线路列表
    public static final String GET_DRIVER_INFO = "/pooling/user/getDriverInfo";//乘客http通讯
    public static final String GET_DRIVER_JOIN_AUTH_INFO = "/user/getDriverJoinAuthInfo";//查询司机行驶认证车辆信息
    public static final String GET_ALLDRIVERMESSAGE = "/user/messages/getAllDriverMessage";//司机端消息列表
    public static final String URL_INTERCITY_CREATE_ORDER = "/pooling/order/createOrderAntongxingByDirver";
    /**
     * AppConstant.WRITE_TYPE is documented as the install or uninstall type for this log upload.
     */
    public static final String URL_WRITE_APP_LOG = "/user/writeAppLog";//日志上传
    }
