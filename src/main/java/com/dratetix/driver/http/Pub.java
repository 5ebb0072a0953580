/*
 * Requests a payment QR code for an order: orderId and payWay are packed into a JSON object string
 * and sent through AccountImpl. A successful result string goes to the caller's Listener, while a
 * failure is only shown as a long toast and never reaches the listener.
 */
package com.dratetix.driver.http;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class Pub {

    /**
     * 订单扫码支付方式，生成付款二维码
     */
    public static void showPayOrderQrcode(final Context context, String orderId, String payWay, final Listener listener) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" instead of a null map value.
        map.put("orderId", "" + orderId);
        map.put("payWay", "" + payWay);
        new AccountImpl(context).showPayOrderQrcode(JSON.toJSONString(map), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(context, message, Toast.LENGTH_LONG);
            }
        });
    }

    public interface Listener{
        public void onSuccess(String data);
    }

}
