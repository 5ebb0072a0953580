package com.dratetix.driver.api;

import com.dratetix.driver.http.entity.HttpResultEntity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.model.AccountModel;
import com.dratetix.driver.model.AdListModel;
import com.dratetix.driver.model.CostModel;
import com.dratetix.driver.model.DriverInfoModel;
import com.dratetix.driver.model.HomeModel;
import com.dratetix.driver.model.NoticeListModel;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.model.RechargeModel;
import com.dratetix.driver.model.ShareModel;
import com.dratetix.driver.model.VersionEntity;
import com.dratetix.driver.model.WithDrawModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

@SuppressWarnings("Duplicates")
public interface AccountApi {

    //    <<<<<<<<<<<<<<< 司机API >>>>>>>>>>>>>>>

    /**
     * 司机注册和司机端登陆
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("auth/mobile/dr/login")
    Observable<HttpResultEntity<AccountModel>> codeLogin(@Body RequestBody requestBody);

    /**
     * 第三方登录
     *
     * @param requestBody
     * @return
     */
    @POST("auth/mobile/dr/loginByOther")
    Observable<HttpResultEntity<AccountModel>> thirdLogin(@Body RequestBody requestBody);

    /**
     * 获取登录验证码
     *
     * @param requestBody
     * @return
     */
    @POST("auth/mobile/getLoginCode")
    Observable<HttpResultEntity<String>> getLoginCode(@Body RequestBody requestBody);

    /**
     * 司机端注销
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/drLogout")
    Observable<HttpResultEntity<String>> logout(@Body RequestBody requestBody);

    /**
     * 获取司机信息
     * /rest/api/user/driverInfo
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/driverInfo")
    Observable<HttpResultEntity<AccountModel>> getHomeUserInfo(@Body RequestBody requestBody);

    /**
     * 获取司机个人和车信息
     * /rest/api/user/getDriverDetailInfo
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/getDriverDetailInfo")
    Observable<HttpResultEntity<AccountModel>> getUserInfo(@Body RequestBody requestBody);

    /**
     * 发送其他app调用的微信授权登录
     * /auth/mobile/dr/authByWx
     *
     * @param requestBody
     * @return
     */
    @POST("auth/mobile/dr/authByWx")
    Observable<HttpResultEntity<ReturnEntity>> getWechartUid(@Body RequestBody requestBody);

    /**
     * 发送其他app调用的阿里授权登录
     * /auth/mobile/dr/alipaylogin
     *
     * @param requestBody
     * @return
     */
    @POST("auth/mobile/dr/alipaylogin")
    Observable<HttpResultEntity<ReturnEntity>> getAliUid(@Body RequestBody requestBody);

    /**
     * 获取支付宝授权签名字符串
     *
     * @param requestBody
     * @return
     */
    @POST("auth/mobile/dr/alipayAuth")
    Observable<HttpResultEntity<String>> getAliAuthSign(@Body RequestBody requestBody);

    /**
     * 发送验证码到修改后的用户手机短信
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/sendSmsForUsername")
    Observable<HttpResultEntity<ReturnEntity>> sendSmsForUsername(@Body RequestBody requestBody);

    /**
     * 验证修改的用户名的可行性
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/checkSmsForUsername")
    Observable<HttpResultEntity<ReturnEntity>> checkSmsForUsername(@Body RequestBody requestBody);

    /**
     * 修改用户名
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/changeUsername")
    Observable<HttpResultEntity<ReturnEntity>> changeUsername(@Body RequestBody requestBody);

    /**
     * 获取司机余额
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/driverGetBalance")
    Observable<HttpResultEntity<ReturnEntity>> passengerGetBalance(@Body RequestBody requestBody);

    /**
     * 获取订单列表
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/driverGetOrderList")
    Observable<HttpResultEntity<ReturnEntity>> passengerGetOrderList(@Body RequestBody requestBody);

    /**
     * 更新司机信息
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/updateDriverDetailInfo")
    Observable<HttpResultEntity<String>> updateUserDetailInfo(@Body RequestBody requestBody);

    /**
     * 获取版本信息
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/getVersion")
    Observable<HttpResultEntity<VersionEntity>> getVersion(@Body RequestBody requestBody);

    /**
     * 获取设置
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/getSettings")
    Observable<HttpResultEntity<ReturnEntity>> getSettings(@Body RequestBody requestBody);

    /**
     * 保存设置
     *
     * @param requestBody
     * @return
     */
    @POST("rest/api/user/setSettings")
    Observable<HttpResultEntity<ReturnEntity>> setSettings(@Body RequestBody requestBody);

    /**
     * 报备上班
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/inWorking")
    Observable<HttpResultEntity<HomeModel>> inWorking(@Body RequestBody requestBody);

    /**
     * 报备下班
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/outWorking")
    Observable<HttpResultEntity<HomeModel>> outWorking(@Body RequestBody requestBody);

    /**
     * 司机进入主界面,返回司机信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverIndex")
    Observable<HttpResultEntity<HomeModel>> driverIndex(@Body RequestBody requestBody);

    /**
     * 获取订单详细
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverGetOrderInfo")
    Observable<HttpResultEntity<OrderModel>> getOrderDetails(@Body RequestBody requestBody);

    /**
     * 获取未接的拼车订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverGetUnTakedPoolingOrders")
    Observable<HttpResultEntity<String>> driverGetUnTakedPoolingOrders(@Body RequestBody requestBody);

    /**
     * 上传车照片
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/submitCarReviewStage2")
    Observable<HttpResultEntity<String>> submitCarReviewStage2(@Body RequestBody requestBody);

    /**
     * 司机认证提交审核
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverCredentialSubmit")
    Observable<HttpResultEntity<String>> driverCredentialSubmit(@Body RequestBody requestBody);

    /**
     * 提交司机审核
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/submitDriverReview")
    Observable<HttpResultEntity<String>> submitDriverReview(@Body RequestBody requestBody);

    /**
     * 获取司机认证状态
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getCredentialsState")
    Observable<HttpResultEntity<String>> getCredentialsState(@Body RequestBody requestBody);

    /**
     * 获取行驶证图片信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDriverLicenseInfo")
    Observable<HttpResultEntity<String>> getDriverLicenseInfo(@Body RequestBody requestBody);

    /**
     * 获取网约车证图片信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getNetworkCarIssueInfo")
    Observable<HttpResultEntity<String>> getNetworkCarIssueInfo(@Body RequestBody requestBody);

    /**
     * 获取身份证信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getIdCardInfo")
    Observable<HttpResultEntity<String>> getIdCardInfo(@Body RequestBody requestBody);

    /**
     * 手动再次上传证件信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/commitCredentialsForIdCard")
    Observable<HttpResultEntity<String>> commitCredentialsForIdCard(@Body RequestBody requestBody);

    /**
     * These four commit calls, like commitCredentialsForIdCard above, resubmit one kind of
     * credential each to its own path and return the payload as a string.
     */
    @POST("rest/api/user/commitCredentialsForNetworkCarIssue")
    Observable<HttpResultEntity<String>> commitCredentialsForNetworkCarIssue(@Body RequestBody requestBody);

    @POST("rest/api/user/commitCredentialsForTransport")
    Observable<HttpResultEntity<String>> commitCredentialsForTransport(@Body RequestBody requestBody);

    @POST("rest/api/user/commitCredentialsForDriverLicense")
    Observable<HttpResultEntity<String>> commitCredentialsForDriverLicense(@Body RequestBody requestBody);

    @POST("rest/api/user/commitCredentialsForPermit")
    Observable<HttpResultEntity<String>> commitCredentialsForPermit(@Body RequestBody requestBody);

    /**
     * 打开应用
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/openApp")
    Observable<HttpResultEntity<String>> openApp(@Body RequestBody requestBody);

    /**
     * 车主认证人脸识别
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverFaceMatch")
    Observable<HttpResultEntity<String>> driverFaceMatch(@Body RequestBody requestBody);

    /**
     * 获取运输证信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getTransport")
    Observable<HttpResultEntity<String>> getTransport(@Body RequestBody requestBody);

    /**
     * 获取许可证信息
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getPermitInfo")
    Observable<HttpResultEntity<String>> getPermitInfo(@Body RequestBody requestBody);

    /**
     * 获取司机评论标签
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDriverReview")
    Observable<HttpResultEntity<DriverInfoModel>> getDriverReview(@Body RequestBody requestBody);

    /**
     * 司机评论
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverEvaluate")
    Observable<HttpResultEntity<String>> passengerEvaluate(@Body RequestBody requestBody);

    /**
     * 司机提现申请
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverApplyCashOut")
    Observable<HttpResultEntity<String>> userApplyCashOut(@Body RequestBody requestBody);

    /**
     * 获取提现记录
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverGetCashOutList")
    Observable<HttpResultEntity<WithDrawModel>> userGetCashOutList(@Body RequestBody requestBody);

    /**
     * 绑定微信账号
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverBindWXCash")
    Observable<HttpResultEntity<WithDrawModel>> userBindWXCash(@Body RequestBody requestBody);

    /**
     * 绑定阿里账号
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverBindAliCash")
    Observable<HttpResultEntity<WithDrawModel>> userBindAliCash(@Body RequestBody requestBody);

    /**
     * 提现首页
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverCashOutIndex")
    Observable<HttpResultEntity<WithDrawModel>> userCashOutIndex(@Body RequestBody requestBody);

    /**
     * 显示支付订单二维码
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/showPayOrderQrcode")
    Observable<HttpResultEntity<String>> showPayOrderQrcode(@Body RequestBody requestBody);

    /**
     * 充值水单列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/driverGetWaterBills")
    Observable<HttpResultEntity<ReturnEntity>> userGetWaterBills(@Body RequestBody requestBody);

    /**
     * 用户充值
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/userRecharge")
    Observable<HttpResultEntity<RechargeModel>> userRecharge(@Body RequestBody requestBody);

    /**
     * 选择红包(by money)
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/chooseCoupon")
    Observable<HttpResultEntity<ReturnEntity>> chooseCouponForMoney(@Body RequestBody requestBody);

    /**
     * 支付
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/pooling/driverPayOrder")
    Observable<HttpResultEntity<RechargeModel>> payOder(@Body RequestBody requestBody);

    /**
     * 订单耗费明细
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getOrderCostDetail")
    Observable<HttpResultEntity<CostModel>> getOrderCostDetail(@Body RequestBody requestBody);

    /**
     * 取消订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/travel/driverCancelOrder")
    Observable<HttpResultEntity<OrderModel>> cancelOrder(@Body RequestBody requestBody);

    /**
     * 检查未完成订单
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/checkUnfinishedOrder")
    Observable<HttpResultEntity<OrderModel>> checkUnfinishedOrder(@Body RequestBody requestBody);

    /**
     * 按类型获取字典数据
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDictionaryByType")
    Observable<HttpResultEntity<ReturnEntity>> getNoteList(@Body RequestBody requestBody);

    /**
     * 根据订单获取可用红包列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getUsableCouponByOrder")
    Observable<HttpResultEntity<ReturnEntity>> getCouponListByOrder(@Body RequestBody requestBody);

    /**
     * 获取热力图url
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getHeatmapUrl")
    Observable<HttpResultEntity<ReturnEntity>> getHotMapUrl(@Body RequestBody requestBody);

    /**
     * 获取语音识别token
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getVoiceRecognitionToken")
    Observable<HttpResultEntity<ReturnEntity>> getVoiceRecognitionToken(@Body RequestBody requestBody);

    /**
     * 分享单次行程,提供给潜在乘车人一个url，通过这个url可以看到此次行程的详细
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getShareTripUrl")
    Observable<HttpResultEntity<ShareModel>> getShareTripUrl(@Body RequestBody requestBody);

    /**
     * 轨迹查询
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getDriverTrack")
    Observable<HttpResultEntity<ReturnEntity>> getDriverTrack(@Body RequestBody requestBody);

    /**
     * 获取计费规则url
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/showBillingRuleUrl")
    Observable<HttpResultEntity<ReturnEntity>> showBillingRuleUrl(@Body RequestBody requestBody);

    /**
     * 获取关于我们和常见问题
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getStaticUrl")
    Observable<HttpResultEntity<ReturnEntity>> getStaticUrl(@Body RequestBody requestBody);

    /**
     * 获取公告的请求
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getNoticeList")
    Observable<HttpResultEntity<NoticeListModel>> getNoticeList(@Body RequestBody requestBody);

    /**
     * 获取广告列表
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getAdList")
    Observable<HttpResultEntity<AdListModel>> getAdList(@Body RequestBody requestBody);

    /**
     * 获取 h5 页面(携带token)
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/getStaticUrlWithToken")
    Observable<HttpResultEntity<ReturnEntity>> getStaticUrlWithToken(@Body RequestBody requestBody);

    /**
     * 根据位置更新
     *
     * @param requestBody RequestBody
     * @return Observable
     */
    @POST("rest/api/user/editSchemaByLocation")
    Observable<HttpResultEntity<ReturnEntity>> editSchemaByLocation(@Body RequestBody requestBody);

    /**
     * @param part MultipartBody.Part
     * @return Observable
     */
    @Multipart
    @POST("rest/api/user/uploadFile")
    Observable<HttpResultEntity<ReturnEntity>> uploadFile(@Part MultipartBody.Part part);

}
