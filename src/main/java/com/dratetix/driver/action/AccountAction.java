/*
 * Declares the account, driver and order requests. Every method returns nothing and hands its
 * result to the ActionCallbackListener passed last, so callers continue in onSuccess or onFailure.
 * The listener's type argument fixes what a success delivers: a parsed model such as AccountModel
 * or HomeModel, a raw ReturnEntity, or a String. Most methods take their input as one String named
 * data; the login calls, uploadFile and the listener-only calls take other parameters.
 */
package com.dratetix.driver.action;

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

/**
 * Account/driver requests (AccountImpl); each reports through an ActionCallbackListener.
 */
public interface AccountAction {

    void openApp(ActionCallbackListener<String> listener);

    void getLoginCode(String useName, ActionCallbackListener<String> listener);

    /**
     * codeLogin and thirdLogin share the int type and openId parameters, and both deliver an
     * AccountModel on success.
     */
    void codeLogin(String userName, String code, int type, String openId, ActionCallbackListener<AccountModel> listener);

    void thirdLogin(int type, String openId, ActionCallbackListener<AccountModel> listener);

    void logout(ActionCallbackListener<String> listener);

    void getNoteList(String data, ActionCallbackListener<ReturnEntity> listener);

    /**
     * getOrderDetails and cancelOrder both answer with an OrderModel. CarAction has its own
     * cancelOrder, which takes an order id and answers with a ReturnEntity.
     */
    void getOrderDetails(String data, ActionCallbackListener<OrderModel> listener);

    void cancelOrder(String data, ActionCallbackListener<OrderModel> listener);

    void getAliAuthSign(ActionCallbackListener<String> listener);

    void getAliUid(String data, ActionCallbackListener<ReturnEntity> listener);

    /**
     * getHomeUserInfo and getUserInfo take only a listener, and both deliver an AccountModel.
     */
    void getHomeUserInfo(ActionCallbackListener<AccountModel> listener);

    void getUserInfo(ActionCallbackListener<AccountModel> listener);

    /**
     * driverIndex, inWorking and outWorking all deliver a HomeModel; of the three, only inWorking
     * takes data.
     */
    void driverIndex(ActionCallbackListener<HomeModel> listener);

    void inWorking(String data, ActionCallbackListener<HomeModel> listener);

    void outWorking(ActionCallbackListener<HomeModel> listener);

    void getOrderCostDetail(String data, ActionCallbackListener<CostModel> listener);

    void passengerEvaluate(String data, ActionCallbackListener<String> listener);

    /**
     * payOder and userRecharge both deliver a RechargeModel.
     */
    void payOder(String data, ActionCallbackListener<RechargeModel> listener);

    void passengerGetBalance(String data, ActionCallbackListener<ReturnEntity> listener);

    void updateUserDetailInfo(String data, ActionCallbackListener<String> listener);

    /**
     * This is the only method with a boolean flag, isShow, which comes ahead of its data.
     */
    void uploadFile(boolean isShow, String data, ActionCallbackListener<ReturnEntity> listener);

    void passengerGetOrderList(String data, ActionCallbackListener<ReturnEntity> listener);

    void userGetWaterBills(String data, ActionCallbackListener<ReturnEntity> listener);

    void getShareTripUrl(String data, ActionCallbackListener<ShareModel> listener);

    void userRecharge(String data, ActionCallbackListener<RechargeModel> listener);

    /**
     * userGetCashOutList, userCashOutIndex, userBindWXCash and userBindAliCash deliver a
     * WithDrawModel, while userApplyCashOut, declared among them, delivers only a String.
     */
    void userGetCashOutList(String data, ActionCallbackListener<WithDrawModel> listener);

    void userCashOutIndex(String data, ActionCallbackListener<WithDrawModel> listener);

    void userApplyCashOut(String data, ActionCallbackListener<String> listener);

    void userBindWXCash(String data, ActionCallbackListener<WithDrawModel> listener);

    void userBindAliCash(String data, ActionCallbackListener<WithDrawModel> listener);

    void submitDriverReview(String data, ActionCallbackListener<String> listener);

    void getDriverReview(String data, ActionCallbackListener<DriverInfoModel> listener);

    void sendSmsForUsername(String data, ActionCallbackListener<ReturnEntity> listener);

    void checkSmsForUsername(String data, ActionCallbackListener<ReturnEntity> listener);

    void changeUsername(String data, ActionCallbackListener<ReturnEntity> listener);

    void getStaticUrl(String data, ActionCallbackListener<ReturnEntity> listener);

    void getVersion(String data, ActionCallbackListener<VersionEntity> listener);

    void getAdList(String data, ActionCallbackListener<AdListModel> listener);

    void getNoticeList(String data, ActionCallbackListener<NoticeListModel> listener);

    void editSchemaByLocation(String data, ActionCallbackListener<ReturnEntity> listener);

    void getVoiceRecognitionToken(String data, ActionCallbackListener<ReturnEntity> listener);

    void setSettings(String data, ActionCallbackListener<ReturnEntity> listener);

    void getSettings(String data, ActionCallbackListener<ReturnEntity> listener);

    void getDriverTrack(String data, ActionCallbackListener<ReturnEntity> listener);

    void getStaticUrlWithToken(String data, ActionCallbackListener<ReturnEntity> listener);

    void showBillingRuleUrl(String data, ActionCallbackListener<ReturnEntity> listener);

    void getHotMapUrl(String data, ActionCallbackListener<ReturnEntity> listener);

    /**
     * Every call from getCredentialsState to submitCarReviewStage2 delivers a plain String.
     */
    void getCredentialsState(String data, ActionCallbackListener<String> listener);

    void getIdCardInfo(String data, ActionCallbackListener<String> listener);

    void commitCredentialsForIdCard(String data, ActionCallbackListener<String> listener);

    void getDriverLicenseInfo(String data, ActionCallbackListener<String> listener);

    void getNetworkCarIssueInfo(String data, ActionCallbackListener<String> listener);

    void commitCredentialsForDriverLicense(String data, ActionCallbackListener<String> listener);

    void commitCredentialsForNetworkCarIssue(String data, ActionCallbackListener<String> listener);

    void driverCredentialSubmit(String data, ActionCallbackListener<String> listener);

    void getPermitInfo(String data, ActionCallbackListener<String> listener);

    void getTransport(String data, ActionCallbackListener<String> listener);

    void commitCredentialsForPermit(String data, ActionCallbackListener<String> listener);

    void commitCredentialsForTransport(String data, ActionCallbackListener<String> listener);

    void submitCarReviewStage2(String data, ActionCallbackListener<String> listener);

    void driverGetUnTakedPoolingOrders(String data, ActionCallbackListener<String> listener);

    /**
     * The listener is raw, so onSuccess receives an Object and the compiler does not check what
     * type the caller expects.
     */
    void driverFaceMatch(String data, ActionCallbackListener listener);
}
