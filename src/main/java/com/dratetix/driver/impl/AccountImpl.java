/*
 * Connects the app's account, order, wallet, credential and settings requests to the AccountHttp
 * singleton, and turns each asynchronous reply into a call on the caller's ActionCallbackListener.
 * Every method follows the same path. It may build a request body, then creates a new
 * ProgressSubscriber around an anonymous SubscriberOnNextListener and passes both to the matching
 * AccountHttp method. onSucceed forwards the parsed result to listener.onSuccess, and onError
 * forwards the error text to listener.onFailure. The only state is the Context given at
 * construction, which every subscriber created by this instance receives. No method here calls
 * another, so this class requires no call order.
 */
package com.dratetix.driver.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.action.AccountAction;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.api.AccountHttp;
import com.dratetix.driver.http.entity.HttpResultEntity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.http.subscribers.ProgressSubscriber;
import com.dratetix.driver.http.subscribers.SubscriberOnNextListener;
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
import com.dratetix.driver.util.RegexUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements AccountAction as a thin layer. The only local request shaping is done in a few
 * places. getLoginCode, codeLogin, thirdLogin, getOrderDetails, cancelOrder, getAliUid,
 * getOrderCostDetail and getShareTripUrl build small maps. getHomeUserInfo, getUserInfo and
 * passengerGetBalance JSON-encode a string. getAliAuthSign, driverIndex and outWorking send a
 * constant empty string. Every other method forwards the caller's data unchanged.
 */
public class AccountImpl implements AccountAction {

    /**
     * Set once in the constructor and never replaced, so the same Context is handed to every
     * ProgressSubscriber for as long as this object lives.
     */
    private Context mContext;

    /**
     * Keeps the context exactly as given, with no null check; whatever is passed here is what
     * every later request's subscriber receives.
     */
    public AccountImpl(Context context) {
        mContext = context;
    }

    /**
     * openApp sends no body at all, because AccountHttp.openApp takes only the subscriber, and the
     * String reply is passed on unchanged. The listener must not be null, since both callbacks
     * call it without a check. It is declared final so the anonymous class can capture it.
     */
    @Override
    public void openApp(final ActionCallbackListener<String> listener) {
        // Each call builds its own ProgressSubscriber, so two overlapping requests never share
        // one; this construct-and-hand-over pattern repeats in every method below.
        AccountHttp.getInstance().openApp(new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String result) {
                listener.onSuccess(result);
            }

            // The error reaches this layer only as a String, so onFailure gets the message text
            // alone, with no exception object or status code.
            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getLoginCode is the only method here that checks its input before anything is sent.
     */
    @Override
    public void getLoginCode(String useName, final ActionCallbackListener<String> listener) {

        // If RegexUtils rejects the value, onFailure runs synchronously on the calling thread with
        // a fixed message asking for a correct phone number, and no subscriber or request is
        // created. Callers therefore see failures either immediately from this line or later
        // through the subscriber, and must handle both.
        if (!RegexUtils.isMobileNum(useName)) {
            listener.onFailure("请输入正确的手机号");
            // Returning here keeps a rejected number off the network. Without it the request would
            // still go out after onFailure had fired, and the same listener could then receive
            // onSuccess as well.
            return;
        }

        // fastjson serializes this one-entry map into a one-key JSON object, so for a number N the
        // body is {"userName":"N"}.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", useName);

        // The map becomes JSON text here, so AccountHttp receives a String of the same kind as the
        // data that pass-through methods forward.
        AccountHttp.getInstance().getLoginCode(JSON.toJSONString(map), new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * codeLogin sends userName without the RegexUtils check that getLoginCode applies, so any
     * check of the number on this path is left to the server.
     */
    @Override
    public void codeLogin(String userName, String code, int type, String openId, final ActionCallbackListener<AccountModel> listener) {

        // Four fields go into one JSON object, and HashMap fixes no key order. type is autoboxed
        // to Integer and written as a JSON number, so type 1 with code 1234 gives "type":1 and
        // "smsCode":"1234". fastjson by default leaves out map entries whose value is null, so a
        // null openId produces no openId key at all rather than "openId":null.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("smsCode", code);
        map.put("type", type);
        map.put("openId", openId);

        AccountHttp.getInstance().codeLogin(JSON.toJSONString(map), new ProgressSubscriber<AccountModel>(new SubscriberOnNextListener<AccountModel>() {
            @Override
            public void onSucceed(AccountModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * thirdLogin sends only the type and openId pair, with no phone number or code, and expects
     * the same AccountModel reply type as codeLogin.
     */
    @Override
    public void thirdLogin(int type, String openId, final ActionCallbackListener<AccountModel> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("openId", openId);

        AccountHttp.getInstance().thirdLogin(JSON.toJSONString(map), new ProgressSubscriber<AccountModel>(new SubscriberOnNextListener<AccountModel>() {
            @Override
            public void onSucceed(AccountModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * Like openApp, logout passes no body to AccountHttp; the String result is forwarded
     * untouched.
     */
    @Override
    public void logout(final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().logout(new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getNoteList passes data to AccountHttp exactly as received, so the caller must already have
     * built the full request body; nothing is added or checked here.
     */
    @Override
    public void getNoteList(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getNoteList(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getOrderDetails wraps a bare order id, so data "A1" becomes {"orderId":"A1"}. Because data
     * is a String, the id is always sent as a JSON string, even when it is all digits. Callers
     * pass the plain id, not JSON, which is the opposite of the pass-through methods such as
     * getNoteList.
     */
    @Override
    public void getOrderDetails(String data, final ActionCallbackListener<OrderModel> listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", data);
        // Serializing here rather than in the caller keeps the orderId key in one place per
        // method; cancelOrder, getOrderCostDetail and getShareTripUrl repeat the same key.
        AccountHttp.getInstance().getOrderDetails(JSON.toJSONString(map), new ProgressSubscriber<OrderModel>(new SubscriberOnNextListener<OrderModel>() {
            @Override
            public void onSucceed(OrderModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * cancelOrder builds the same single-key body as getOrderDetails and also expects an
     * OrderModel back, so the same id format applies to both.
     */
    @Override
    public void cancelOrder(String data, final ActionCallbackListener<OrderModel> listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", data);
        AccountHttp.getInstance().cancelOrder(JSON.toJSONString(map), new ProgressSubscriber<OrderModel>(new SubscriberOnNextListener<OrderModel>() {
            @Override
            public void onSucceed(OrderModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getAliAuthSign sends a literal empty string as its body. getHomeUserInfo instead sends the
     * result of JSON.toJSONString(""), which is not the same text.
     */
    @Override
    public void getAliAuthSign(final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getAliAuthSign("", new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getAliUid puts the incoming value under the key code, so data "xyz" becomes {"code":"xyz"}.
     * The reply is the generic ReturnEntity, which the caller reads itself.
     */
    @Override
    public void getAliUid(String data, final ActionCallbackListener<ReturnEntity> listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("code", data);
        AccountHttp.getInstance().getAliUid(JSON.toJSONString(map), new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getHomeUserInfo sends JSON.toJSONString(""). fastjson renders this as a pair of double
     * quotes, a two-character JSON string literal, not an empty body.
     */
    @Override
    public void getHomeUserInfo(final ActionCallbackListener<AccountModel> listener) {
        // getUserInfo below sends this same body to a different AccountHttp method; both deliver
        // an AccountModel, so only the endpoint distinguishes them.
        AccountHttp.getInstance().getHomeUserInfo(JSON.toJSONString(""), new ProgressSubscriber<AccountModel>(new SubscriberOnNextListener<AccountModel>() {
            @Override
            public void onSucceed(AccountModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getUserInfo(final ActionCallbackListener<AccountModel> listener) {
        AccountHttp.getInstance().getUserInfo(JSON.toJSONString(""), new ProgressSubscriber<AccountModel>(new SubscriberOnNextListener<AccountModel>() {
            @Override
            public void onSucceed(AccountModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * driverIndex and outWorking send an empty string body. inWorking, which shares their
     * HomeModel reply type, forwards the caller's data unchanged.
     */
    @Override
    public void driverIndex(final ActionCallbackListener<HomeModel> listener) {
        AccountHttp.getInstance().driverIndex("", new ProgressSubscriber<HomeModel>(new SubscriberOnNextListener<HomeModel>() {
            @Override
            public void onSucceed(HomeModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * inWorking passes data through untouched, so the caller owns its format completely.
     */
    @Override
    public void inWorking(String data, final ActionCallbackListener<HomeModel> listener) {
        AccountHttp.getInstance().inWorking(data, new ProgressSubscriber<HomeModel>(new SubscriberOnNextListener<HomeModel>() {
            @Override
            public void onSucceed(HomeModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void outWorking(final ActionCallbackListener<HomeModel> listener) {
        AccountHttp.getInstance().outWorking("", new ProgressSubscriber<HomeModel>(new SubscriberOnNextListener<HomeModel>() {
            @Override
            public void onSucceed(HomeModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getOrderCostDetail wraps the id exactly as getOrderDetails does, so "A1" again becomes
     * {"orderId":"A1"}, but the reply is parsed as a CostModel.
     */
    @Override
    public void getOrderCostDetail(String data, final ActionCallbackListener<CostModel> listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", data);
        AccountHttp.getInstance().getOrderCostDetail(JSON.toJSONString(map), new ProgressSubscriber<CostModel>(new SubscriberOnNextListener<CostModel>() {
            @Override
            public void onSucceed(CostModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * From passengerEvaluate onward, most methods forward data unchanged. Only passengerGetBalance
     * and getShareTripUrl reshape it before the call.
     */
    @Override
    public void passengerEvaluate(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().passengerEvaluate(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * payOder returns a RechargeModel, the same type userRecharge delivers, so both paths give the
     * caller the same model to read.
     */
    @Override
    public void payOder(String data, final ActionCallbackListener<RechargeModel> listener) {
        AccountHttp.getInstance().payOder(data, new ProgressSubscriber<RechargeModel>(new SubscriberOnNextListener<RechargeModel>() {
            @Override
            public void onSucceed(RechargeModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * passengerGetBalance encodes data a second time. A String given to JSON.toJSONString becomes
     * a quoted JSON string literal, so abc is sent as "abc" with the quotes. Quotes inside data
     * are backslash-escaped, so an input of {"k":1} is sent as "{\"k\":1}".
     */
    @Override
    public void passengerGetBalance(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().passengerGetBalance(JSON.toJSONString(data), new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * updateUserDetailInfo forwards data unchanged and reports the outcome only as a String.
     */
    @Override
    public void updateUserDetailInfo(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().updateUserDetailInfo(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }


    /**
     * uploadFile is the only method that keeps its subscriber in a local variable, because it must
     * change a setting on it before the request starts.
     */
    @Override
    public void uploadFile(boolean isShow, String data, final ActionCallbackListener<ReturnEntity> listener) {
        ProgressSubscriber<ReturnEntity> progressSubscriber = new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext);
        // isShow is applied before the subscriber reaches AccountHttp, so the flag is already set
        // when the request begins. No other method calls setShowLoading, so all other requests
        // keep the subscriber's default.
        progressSubscriber.setShowLoading(isShow);
        // Handing the subscriber over is the last step; moving setShowLoading after this line
        // would let the request start before the flag is applied.
        AccountHttp.getInstance().uploadFile(data, progressSubscriber);
    }

    /**
     * passengerGetOrderList forwards data unchanged; the reply is the generic ReturnEntity, which
     * the caller must unpack itself.
     */
    @Override
    public void passengerGetOrderList(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().passengerGetOrderList(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * userGetWaterBills has the same pass-through shape as passengerGetOrderList but calls a
     * different AccountHttp method.
     */
    @Override
    public void userGetWaterBills(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().userGetWaterBills(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getShareTripUrl is the last method here that builds a body from a bare order id. It uses the
     * same orderId key as getOrderDetails, so "A1" again becomes {"orderId":"A1"}, and it returns
     * a ShareModel.
     */
    @Override
    public void getShareTripUrl(String data, final ActionCallbackListener<ShareModel> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", data);
        AccountHttp.getInstance().getShareTripUrl(JSON.toJSONString(map), new ProgressSubscriber<ShareModel>(new SubscriberOnNextListener<ShareModel>() {
            @Override
            public void onSucceed(ShareModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * userRecharge forwards the caller's body and returns a RechargeModel, matching payOder.
     */
    @Override
    public void userRecharge(String data, final ActionCallbackListener<RechargeModel> listener) {
        AccountHttp.getInstance().userRecharge(data, new ProgressSubscriber<RechargeModel>(new SubscriberOnNextListener<RechargeModel>() {
            @Override
            public void onSucceed(RechargeModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * userGetCashOutList, userCashOutIndex, userBindWXCash and userBindAliCash all return
     * WithDrawModel from caller-built bodies. userApplyCashOut, between them, returns only a
     * String.
     */
    @Override
    public void userGetCashOutList(String data, final ActionCallbackListener<WithDrawModel> listener) {
        AccountHttp.getInstance().userGetCashOutList(data, new ProgressSubscriber<WithDrawModel>(new SubscriberOnNextListener<WithDrawModel>() {
            @Override
            public void onSucceed(WithDrawModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void userCashOutIndex(String data, final ActionCallbackListener<WithDrawModel> listener) {
        AccountHttp.getInstance().userCashOutIndex(data, new ProgressSubscriber<WithDrawModel>(new SubscriberOnNextListener<WithDrawModel>() {
            @Override
            public void onSucceed(WithDrawModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * userApplyCashOut forwards data unchanged, and the listener receives the String reply rather
     * than a WithDrawModel.
     */
    @Override
    public void userApplyCashOut(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().userApplyCashOut(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * userBindWXCash and userBindAliCash differ only in which AccountHttp method they call.
     */
    @Override
    public void userBindWXCash(String data, final ActionCallbackListener<WithDrawModel> listener) {
        AccountHttp.getInstance().userBindWXCash(data, new ProgressSubscriber<WithDrawModel>(new SubscriberOnNextListener<WithDrawModel>() {
            @Override
            public void onSucceed(WithDrawModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void userBindAliCash(String data, final ActionCallbackListener<WithDrawModel> listener) {
        AccountHttp.getInstance().userBindAliCash(data, new ProgressSubscriber<WithDrawModel>(new SubscriberOnNextListener<WithDrawModel>() {
            @Override
            public void onSucceed(WithDrawModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * submitDriverReview forwards data and yields a String; getDriverReview below takes data the
     * same way but yields a DriverInfoModel.
     */
    @Override
    public void submitDriverReview(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().submitDriverReview(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getDriverReview(String data, final ActionCallbackListener<DriverInfoModel> listener) {
        AccountHttp.getInstance().getDriverReview(data, new ProgressSubscriber<DriverInfoModel>(new SubscriberOnNextListener<DriverInfoModel>() {
            @Override
            public void onSucceed(DriverInfoModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * sendSmsForUsername, checkSmsForUsername and changeUsername share one shape: a caller-built
     * body goes in and a ReturnEntity comes out. Nothing in this class orders these three calls,
     * so any required order must be kept by the caller or enforced by the server.
     */
    @Override
    public void sendSmsForUsername(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().sendSmsForUsername(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void checkSmsForUsername(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().checkSmsForUsername(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void changeUsername(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().changeUsername(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getStaticUrl and getStaticUrlWithToken differ only in which AccountHttp method runs, so this
     * class adds nothing token-related to either request.
     */
    @Override
    public void getStaticUrl(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getStaticUrl(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * getVersion, getAdList and getNoticeList each forward data unchanged and parse their reply
     * into a dedicated model type instead of ReturnEntity.
     */
    @Override
    public void getVersion(String data, final ActionCallbackListener<VersionEntity> listener) {
        AccountHttp.getInstance().getVersion(data, new ProgressSubscriber<VersionEntity>(new SubscriberOnNextListener<VersionEntity>() {
            @Override
            public void onSucceed(VersionEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getAdList(String data, final ActionCallbackListener<AdListModel> listener) {
        AccountHttp.getInstance().getAdList(data, new ProgressSubscriber<AdListModel>(new SubscriberOnNextListener<AdListModel>() {
            @Override
            public void onSucceed(AdListModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getNoticeList(String data, final ActionCallbackListener<NoticeListModel> listener) {
        AccountHttp.getInstance().getNoticeList(data, new ProgressSubscriber<NoticeListModel>(new SubscriberOnNextListener<NoticeListModel>() {
            @Override
            public void onSucceed(NoticeListModel model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * editSchemaByLocation through getDriverTrack all follow the pass-through ReturnEntity
     * pattern, with no local change to the request.
     */
    @Override
    public void editSchemaByLocation(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().editSchemaByLocation(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getVoiceRecognitionToken(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getVoiceRecognitionToken(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * setSettings and getSettings both return ReturnEntity. This class keeps no cache, so every
     * getSettings call goes to AccountHttp again.
     */
    @Override
    public void setSettings(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().setSettings(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getSettings(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getSettings(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getDriverTrack(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getDriverTrack(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getStaticUrlWithToken(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getStaticUrlWithToken(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * showBillingRuleUrl and getHotMapUrl follow the same pass-through ReturnEntity shape as the
     * methods above them.
     */
    @Override
    public void showBillingRuleUrl(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().showBillingRuleUrl(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getHotMapUrl(String data, final ActionCallbackListener<ReturnEntity> listener) {
        AccountHttp.getInstance().getHotMapUrl(data, new ProgressSubscriber<ReturnEntity>(new SubscriberOnNextListener<ReturnEntity>() {
            @Override
            public void onSucceed(ReturnEntity model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * The credential methods from here through submitCarReviewStage2 all forward data unchanged
     * and deliver the reply as a plain String. Parsing that reply into a model is the caller's
     * job.
     */
    @Override
    public void getCredentialsState(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getCredentialsState(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getIdCardInfo(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getIdCardInfo(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void commitCredentialsForIdCard(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().commitCredentialsForIdCard(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getDriverLicenseInfo(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getDriverLicenseInfo(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getNetworkCarIssueInfo(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getNetworkCarIssueInfo(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void commitCredentialsForDriverLicense(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().commitCredentialsForDriverLicense(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void commitCredentialsForNetworkCarIssue(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().commitCredentialsForNetworkCarIssue(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * driverCredentialSubmit takes the same shape as the commitCredentialsFor methods around it,
     * forwarding data and returning a String.
     */
    @Override
    public void driverCredentialSubmit(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().driverCredentialSubmit(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getPermitInfo(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getPermitInfo(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void getTransport(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().getTransport(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void commitCredentialsForPermit(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().commitCredentialsForPermit(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void commitCredentialsForTransport(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().commitCredentialsForTransport(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    @Override
    public void submitCarReviewStage2(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().submitCarReviewStage2(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * driverGetUnTakedPoolingOrders delivers its reply as a String, so the caller does any
     * parsing.
     */
    @Override
    public void driverGetUnTakedPoolingOrders(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().driverGetUnTakedPoolingOrders(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    public void showPayOrderQrcode(String data, final ActionCallbackListener<String> listener) {
        AccountHttp.getInstance().showPayOrderQrcode(data, new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onSucceed(String model) {
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                listener.onFailure(erro);
            }
        }, mContext));
    }

    /**
     * driverFaceMatch is the only method here with a raw ActionCallbackListener. Its subscriber is
     * typed HttpResultEntity<String>, and that whole object is what reaches onSuccess, so the
     * caller must treat the success argument as that wrapper type.
     */
    @Override
    public void driverFaceMatch(String data, final ActionCallbackListener listener) {
        AccountHttp.getInstance().driverFaceMatch(data, new ProgressSubscriber<HttpResultEntity<String>>(new SubscriberOnNextListener<HttpResultEntity<String>>() {
            @Override
            public void onSucceed(HttpResultEntity<String> model) {
                // Calling onSuccess on a raw listener is an unchecked call, so the compiler warns
                // but accepts any argument type here.
                listener.onSuccess(model);
            }

            @Override
            public void onError(String erro) {
                // Failures still arrive as plain text, exactly as in every other method, so only
                // the success path differs in type.
                listener.onFailure(erro);
            }
        }, mContext));
    }
}
