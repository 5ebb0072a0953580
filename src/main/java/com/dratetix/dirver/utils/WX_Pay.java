/*
 * Builds a WeChat PayReq from order fields the server has prepared and sends it through the WeChat
 * SDK. pay() itself returns no outcome.
 */
package com.dratetix.dirver.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands an order the server has prepared over to the WeChat app for payment. */
public class WX_Pay {
    private Activity activity;

    public WX_Pay(Activity activity) {
        this.activity = activity;
    }

    public void pay(String appid, String partnerid, String prepayid, String packageValue, String noncestr,
                    String timestamp, String sign, String extdata) {
        // The API object and the app registration are redone on every pay() call, using the given
        // appid.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        // packageValue carries the order's package field, whose name is a Java keyword.
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        req.extData = extdata;
        api.sendReq(req);
    }
}
