/*
 * Wraps the account and driver endpoints of AccountApi for callers that pass a JSON string and a
 * Subscriber. Every method builds a request body, calls the matching AccountApi method and maps
 * the response with HttpResultFunc, or with HttpResultFuncNew in driverFaceMatch. It then passes
 * the observable and the subscriber to HttpMethods.toSubscribe. The only state is the AccountApi
 * proxy, created once with the lazily initialized singleton. uploadFile is the one call that sends
 * a multipart file instead of JSON.
 */
package com.dratetix.driver.api;

import com.dratetix.driver.http.HttpMethods;
import com.dratetix.driver.http.HttpResultFunc;
import com.dratetix.driver.http.HttpResultFuncNew;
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

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

/**
 * Describe:账户/司机相关接口（同 CarHttp 的写法：json 作为请求体，结果经 HttpResultFunc 解包）
 */

public class AccountHttp {
    /**
     * Built from the shared retrofit instance when the singleton is created, so HttpMethods must
     * already be usable at the first getInstance call.
     */
    private AccountApi accountApi = HttpMethods.getInstance().retrofit.create(AccountApi.class);

    private static class SingletonHolder {
        /**
         * The JVM initializes SingletonHolder once, on the first getInstance call, so only one
         * AccountHttp and one AccountApi proxy ever exist.
         */
        private static final AccountHttp INSTANCE = new AccountHttp();
    }

    public static AccountHttp getInstance() {
        return AccountHttp.SingletonHolder.INSTANCE;
    }

    /**
     * 打开应用
     */
    public void openApp(Subscriber<String> subscriber) {
        // No parameters: an empty body labelled as JSON, as CarHttp.getParamList does.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        // The observable is a raw type, so the compiler does not check that HttpResultFunc's type
        // argument matches the subscriber's. Here both must be String.
        Observable observable = this.accountApi.openApp(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取登录验证码
     */
    public void getLoginCode(String json, Subscriber<String> subscriber) {
        // The utf-8 charset in the media type makes OkHttp encode json as UTF-8. The string is
        // sent exactly as given, with no checks here.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getLoginCode(requestBody)
                .map(new HttpResultFunc<String>());
        // Every method ends like this, handing the mapped observable and the caller's subscriber
        // to the shared HttpMethods instance.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机注册和司机端登陆
     */
    public void codeLogin(String json, Subscriber<AccountModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // codeLogin and thirdLogin both deliver an AccountModel, so a caller can handle either
        // login result the same way.
        Observable observable = this.accountApi.codeLogin(requestBody)
                .map(new HttpResultFunc<AccountModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(String json, Subscriber<AccountModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.thirdLogin(requestBody)
                .map(new HttpResultFunc<AccountModel>());
        // Differs from codeLogin only in endpoint and in the json the caller supplies.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机端注销
     */
    public void logout(Subscriber<String> subscriber) {
        // No parameters: an empty body labelled as JSON, as CarHttp.getParamList does.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        // Uses the same empty JSON body as openApp; the unwrapped payload arrives as a String.
        Observable observable = this.accountApi.logout(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 按类型获取字典数据
     */
    public void getNoteList(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Dictionary data comes back as the generic ReturnEntity rather than as a dedicated model.
        Observable observable = this.accountApi.getNoteList(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取订单详细
     */
    public void getOrderDetails(String json, Subscriber<OrderModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // getOrderDetails and cancelOrder both deliver an OrderModel.
        Observable observable = this.accountApi.getOrderDetails(requestBody)
                .map(new HttpResultFunc<OrderModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String json, Subscriber<OrderModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Cancelling answers with an OrderModel too, not a plain String.
        Observable observable = this.accountApi.cancelOrder(requestBody)
                .map(new HttpResultFunc<OrderModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取支付宝授权签名字符串
     */
    public void getAliAuthSign(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The signature arrives as a plain String.
        Observable observable = this.accountApi.getAliAuthSign(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 发送其他app调用的阿里授权登录
     */
    public void getAliUid(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The result reaches the subscriber as a ReturnEntity.
        Observable observable = this.accountApi.getAliUid(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机信息
     */
    public void getHomeUserInfo(String json, Subscriber<AccountModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // getHomeUserInfo and getUserInfo call different endpoints but share the AccountModel
        // result, the same type the logins deliver.
        Observable observable = this.accountApi.getHomeUserInfo(requestBody)
                .map(new HttpResultFunc<AccountModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机个人和车信息
     */
    public void getUserInfo(String json, Subscriber<AccountModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getUserInfo(requestBody)
                .map(new HttpResultFunc<AccountModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机进入主界面,返回司机信息
     */
    public void driverIndex(String json, Subscriber<HomeModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // driverIndex, inWorking and outWorking all deliver a HomeModel, so going on or off duty
        // returns the same model as entering the home page.
        Observable observable = this.accountApi.driverIndex(requestBody)
                .map(new HttpResultFunc<HomeModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 报备上班
     */
    public void inWorking(String json, Subscriber<HomeModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.inWorking(requestBody)
                .map(new HttpResultFunc<HomeModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 报备下班
     */
    public void outWorking(String json, Subscriber<HomeModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Same HomeModel result as inWorking; only the endpoint differs.
        Observable observable = this.accountApi.outWorking(requestBody)
                .map(new HttpResultFunc<HomeModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 订单耗费明细
     */
    public void getOrderCostDetail(String json, Subscriber<CostModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Cost details map to CostModel.
        Observable observable = this.accountApi.getOrderCostDetail(requestBody)
                .map(new HttpResultFunc<CostModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机评论
     */
    public void passengerEvaluate(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The evaluation answers with a String.
        Observable observable = this.accountApi.passengerEvaluate(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 支付
     */
    public void payOder(String json, Subscriber<RechargeModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // payOder and userRecharge both deliver a RechargeModel.
        Observable observable = this.accountApi.payOder(requestBody)
                .map(new HttpResultFunc<RechargeModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机余额
     */
    public void passengerGetBalance(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The balance arrives inside a ReturnEntity.
        Observable observable = this.accountApi.passengerGetBalance(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 更新司机信息
     */
    public void updateUserDetailInfo(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Updating driver info answers with a String.
        Observable observable = this.accountApi.updateUserDetailInfo(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 上传文件：path 指向本地文件，以表单字段 "file" 提交
     */
    public void uploadFile(String path, Subscriber<ReturnEntity> subscriber) {
        File file = new File(path);
        // OkHttp reads the file's bytes when the request is written, not here, so the file must
        // still exist at that moment.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is "file" and the uploaded name is the file's own name; for example, path
        // /sdcard/a.jpg is sent as a.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // This is the only call that does not wrap a JSON string. The subscriber still receives a
        // ReturnEntity.
        Observable observable = this.accountApi.uploadFile(part)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取订单列表
     */
    public void passengerGetOrderList(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Order lists arrive as a ReturnEntity.
        Observable observable = this.accountApi.passengerGetOrderList(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 充值水单列表
     */
    public void userGetWaterBills(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Recharge bills also come back as a ReturnEntity.
        Observable observable = this.accountApi.userGetWaterBills(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 分享单次行程,提供给潜在乘车人一个url，通过这个url可以看到此次行程的详细
     */
    public void getShareTripUrl(String json, Subscriber<ShareModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The share result is a ShareModel.
        Observable observable = this.accountApi.getShareTripUrl(requestBody)
                .map(new HttpResultFunc<ShareModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 用户充值
     */
    public void userRecharge(String json, Subscriber<RechargeModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.userRecharge(requestBody)
                .map(new HttpResultFunc<RechargeModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取提现记录
     */
    public void userGetCashOutList(String json, Subscriber<WithDrawModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // userGetCashOutList, userCashOutIndex, userBindWXCash and userBindAliCash all deliver a
        // WithDrawModel, so binding an account returns the same model as the withdrawal page.
        Observable observable = this.accountApi.userGetCashOutList(requestBody)
                .map(new HttpResultFunc<WithDrawModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 提现首页
     */
    public void userCashOutIndex(String json, Subscriber<WithDrawModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.userCashOutIndex(requestBody)
                .map(new HttpResultFunc<WithDrawModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机提现申请
     */
    public void userApplyCashOut(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // A withdrawal application answers with a String.
        Observable observable = this.accountApi.userApplyCashOut(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 绑定微信账号
     */
    public void userBindWXCash(String json, Subscriber<WithDrawModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.userBindWXCash(requestBody)
                .map(new HttpResultFunc<WithDrawModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 绑定阿里账号
     */
    public void userBindAliCash(String json, Subscriber<WithDrawModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.userBindAliCash(requestBody)
                .map(new HttpResultFunc<WithDrawModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 提交司机审核
     */
    public void submitDriverReview(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Review submission answers with a String.
        Observable observable = this.accountApi.submitDriverReview(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机评论标签
     */
    public void getDriverReview(String json, Subscriber<DriverInfoModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Review tags come back as a DriverInfoModel.
        Observable observable = this.accountApi.getDriverReview(requestBody)
                .map(new HttpResultFunc<DriverInfoModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 发送验证码到修改后的用户手机短信
     */
    public void sendSmsForUsername(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The three username steps (sending the code, checking it, changing the name) each deliver
        // a ReturnEntity. Nothing here enforces their order; the caller decides it.
        Observable observable = this.accountApi.sendSmsForUsername(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 验证修改的用户名的可行性
     */
    public void checkSmsForUsername(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.checkSmsForUsername(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 修改用户名
     */
    public void changeUsername(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.changeUsername(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取关于我们和常见问题
     */
    public void getStaticUrl(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // getStaticUrl, getStaticUrlWithToken, showBillingRuleUrl and getHotMapUrl all deliver a
        // ReturnEntity.
        Observable observable = this.accountApi.getStaticUrl(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取版本信息
     */
    public void getVersion(String json, Subscriber<VersionEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Version information maps to VersionEntity.
        Observable observable = this.accountApi.getVersion(requestBody)
                .map(new HttpResultFunc<VersionEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取广告列表
     */
    public void getAdList(String json, Subscriber<AdListModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The ad list is delivered as an AdListModel.
        Observable observable = this.accountApi.getAdList(requestBody)
                .map(new HttpResultFunc<AdListModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取公告的请求
     */
    public void getNoticeList(String json, Subscriber<NoticeListModel> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Notices are delivered as a NoticeListModel.
        Observable observable = this.accountApi.getNoticeList(requestBody)
                .map(new HttpResultFunc<NoticeListModel>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 根据位置更新
     */
    public void editSchemaByLocation(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The result reaches the subscriber as a ReturnEntity.
        Observable observable = this.accountApi.editSchemaByLocation(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取语音识别token
     */
    public void getVoiceRecognitionToken(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The token comes back inside a ReturnEntity, not as a plain String.
        Observable observable = this.accountApi.getVoiceRecognitionToken(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 保存设置
     */
    public void setSettings(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // setSettings and getSettings share the ReturnEntity result type.
        Observable observable = this.accountApi.setSettings(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取设置
     */
    public void getSettings(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getSettings(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 轨迹查询
     */
    public void getDriverTrack(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Track data arrives as a ReturnEntity.
        Observable observable = this.accountApi.getDriverTrack(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取 h5 页面(携带token)
     */
    public void getStaticUrlWithToken(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getStaticUrlWithToken(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取计费规则url
     */
    public void showBillingRuleUrl(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.showBillingRuleUrl(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取热力图url
     */
    public void getHotMapUrl(String json, Subscriber<ReturnEntity> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getHotMapUrl(requestBody)
                .map(new HttpResultFunc<ReturnEntity>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取司机认证状态
     */
    public void getCredentialsState(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Every credential call from here to commitCredentialsForTransport delivers a String,
        // whether it reads data or submits it.
        Observable observable = this.accountApi.getCredentialsState(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取身份证信息
     */
    public void getIdCardInfo(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getIdCardInfo(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 手动再次上传证件信息
     */
    public void commitCredentialsForIdCard(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.commitCredentialsForIdCard(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取行驶证图片信息
     */
    public void getDriverLicenseInfo(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getDriverLicenseInfo(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取网约车证图片信息
     */
    public void getNetworkCarIssueInfo(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getNetworkCarIssueInfo(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Follows the same pattern and String result as commitCredentialsForIdCard.
     */
    public void commitCredentialsForDriverLicense(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.commitCredentialsForDriverLicense(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * These four commit calls, like commitCredentialsForIdCard above, resubmit one kind of
     */
    public void commitCredentialsForNetworkCarIssue(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.commitCredentialsForNetworkCarIssue(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 司机认证提交审核
     */
    public void driverCredentialSubmit(String json, Subscriber<String> subscriber) {
        // Credential submission delivers a String.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.driverCredentialSubmit(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取许可证信息
     */
    public void getPermitInfo(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getPermitInfo(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取运输证信息
     */
    public void getTransport(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.getTransport(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Pairs by name with getPermitInfo; both deliver a String.
     */
    public void commitCredentialsForPermit(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.commitCredentialsForPermit(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Pairs by name with getTransport; both deliver a String.
     */
    public void commitCredentialsForTransport(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Observable observable = this.accountApi.commitCredentialsForTransport(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 上传车照片
     */
    public void submitCarReviewStage2(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Sends json like the other calls, not a multipart file as uploadFile does.
        Observable observable = this.accountApi.submitCarReviewStage2(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取未接的拼车订单
     */
    public void driverGetUnTakedPoolingOrders(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Untaken pooling orders arrive as a String rather than as a parsed model.
        Observable observable = this.accountApi.driverGetUnTakedPoolingOrders(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 显示支付订单二维码
     */
    public void showPayOrderQrcode(String json, Subscriber<String> subscriber) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The payment QR content arrives as a String.
        Observable observable = this.accountApi.showPayOrderQrcode(requestBody)
                .map(new HttpResultFunc<String>());
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 车主认证人脸识别
     */
    public void driverFaceMatch(String json, Subscriber<HttpResultEntity<String>> subscriber) {
        // Uses the same JSON body as the other calls; only the result mapping differs.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // HttpResultFuncNew keeps the whole envelope, so the caller can read message and code.
        Observable observable = this.accountApi.driverFaceMatch(requestBody)
                .map(new HttpResultFuncNew<String>());
        // The subscriber's type must be HttpResultEntity<String> to match
        // HttpResultFuncNew<String>, since the raw observable is not type-checked.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }
}
