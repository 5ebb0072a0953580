/*
 * Builds a WeChat web-page message from a title, a description and a link, then sends it either at
 * once or after Glide has loaded the thumbnail. share and shareFriend differ only in the scene
 * code they pass through send. sendReq is the single place a request reaches the WeChat API, so
 * the bare path and both Glide outcomes all end there. Because the thumbnail loads asynchronously,
 * a share with a picture goes out after send has returned.
 */
package com.dratetix.driver.wxapi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dratetix.driver.TFApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Shares a web page through WeChat (TFApplication.mWxApi): to a chat, or to Moments. The picture
 * at picUrl, if any, is fetched first as the thumbnail; without it the page is shared bare.
 */
public class WXShareUtils {
    /**
     * Glide is asked for a bitmap 150 pixels wide and 150 high, so the thumbnail is sized before
     * it is attached.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * To a WeChat chat.
     */
    public void share(String title, String description, String url, String picUrl) {
        send(title, description, url, picUrl, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * To WeChat Moments.
     */
    public void shareFriend(String title, String description, String url, String picUrl) {
        send(title, description, url, picUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void send(String title, String description, String url, String picUrl, int scene) {
        // The message is built before the picture is fetched, and the Glide callbacks capture it,
        // so the same object gets the thumbnail later.
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // An empty or null picUrl skips Glide entirely, and the request goes out on the calling
        // thread before send returns.
        if (TextUtils.isEmpty(picUrl)) {
            sendReq(message, scene);
            return;
        }
        // The load runs against the application context rather than a screen, so the share is not
        // tied to an activity's lifecycle; the request is sent from whichever callback fires.
        Glide.with(TFApplication.getContext()).asBitmap().load(picUrl).into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                message.setThumbImage(resource);
                sendReq(message, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load still sends the message, just without setThumbImage having been
                // called.
                sendReq(message, scene);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void sendReq(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the prefix followed by the current epoch milliseconds; a call at 1000 ms
        // would give webpage1000.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The same mWxApi instance from TFApplication serves every request.
        TFApplication.mWxApi.sendReq(req);
    }
}
