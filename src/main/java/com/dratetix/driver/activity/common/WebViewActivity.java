/*
 * Shows a web page whose URL and title come from the launching intent's extras, and turns certain
 * links into share actions. When a link loads, its URL is checked for four share markers; a match
 * sends the URL's query parameters (split by urlParse) to the WeChat chat, WeChat Moments, QQ
 * friend or QQ Zone share path, and the page stays where it is. Any other link opens in this same
 * WebView. Both the title-bar back action and the hardware back key step back through the
 * WebView's history first, and close the activity only when there is no earlier page.
 */
package com.dratetix.driver.activity.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.util.ILog;
import com.dratetix.driver.viewinject.ViewInject;
import com.dratetix.driver.wxapi.WXShareUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 公用的加载Web页面的Activity
 */
public class WebViewActivity extends TFBaseActivity {
    /**
     * Bound from the layout by the ViewInject annotation, so it is only usable after the base
     * class has inflated R.layout.activity_webview and done the injection.
     */
    @ViewInject(id = R.id.webview)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Reads "title" and "url" from the intent extras, which must be present, because getExtras()
     * is dereferenced directly.
     */
    @Override
    protected void initData() {
        setTitleName(getIntent().getExtras().getString("title"));
        String url = getIntent().getExtras().getString("url");
        webViewSetting();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // This client replaces the one set just above, so only its callbacks run. Its
        // shouldOverrideUrlLoading returns true on every path, so the WebView never navigates by
        // itself and each navigation goes through this method.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("WebPageTag", "开始加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("WebPageTag", "加载结束");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebPageTag", "Url：" + url);
                // The checks use contains() and run in order. A URL that holds more than one
                // marker therefore goes to the first match.
                if (url.contains("protocol://share1")) {
                    //微信分享
                    try {
                        weChartShare(url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("protocol://share2")) {
                    //微信朋友圈分享
                    try {
                        weChartFriendShare(url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("protocol://share3")) {
                    //分享QQ好友
                    shareToQQ(url);
                    return true;
                } else if (url.contains("protocol://share4")) {
                    //分享QQ空间
                    shareToQQZone(url);
                    return true;
                }
                // A link without a share marker is loaded explicitly here, so it opens inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(String url) {
        // These fields start as null. If decoding below throws, for example because a parameter is
        // missing, every field not yet assigned stays null and the share still goes ahead with
        // those nulls.
        String title = null, description = null, picUrl = null, restUrl = null;
        Map<String, String> _params = urlParse(url);

        if (_params != null) {
            try {
                // Only title and description are URL-decoded. picUrl and restUrl are passed on
                // exactly as they appear in the link.
                title = URLDecoder.decode(_params.get("title"), "utf-8");
                description = URLDecoder.decode(_params.get("description"),
                        "utf-8");
                picUrl = _params.get("picUrl");
                restUrl = _params.get("restUrl");
            } catch (Exception e) {
                e.printStackTrace();
                ILog.p("分享QQ" + " 捕获异常：" + e.toString());
            }
        }
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", restUrl);
        params.putString("imageUrl", picUrl);
        params.putString("appName", getString(R.string.app_name));
        // The listener leaves every callback empty, so completion, errors, cancellation and
        // warnings are all ignored.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQQZone(String url) {
        String title = null, description = null, picUrl = null, restUrl = null;
        Map<String, String> _params = urlParse(url);
        if (_params != null) {
            try {
                title = URLDecoder.decode(_params.get("title"), "utf-8");
                description = URLDecoder.decode(_params.get("description"),
                        "utf-8");
                picUrl = _params.get("picUrl");
                restUrl = _params.get("restUrl");
            } catch (Exception e) {
                e.printStackTrace();
                ILog.p("分享QQZone" + " 捕获异常：" + e.toString());
            }
        }
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        int QzoneType = 0;
        Bundle params = new Bundle();
        params.putInt("req_type", QzoneType);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", restUrl);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(picUrl);
        // QQ Zone takes its images as a string list, so the single picUrl is wrapped in a
        // one-element list, even when it is null.
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    private void webViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//默认不使用缓存
    }

    /**
     * Title-bar back action: it goes back one page in the web history while there is one, and only
     * otherwise finishes the activity.
     */
    @Override
    public void onBack(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Consumes the back key only when the WebView can go back. Otherwise the key goes to the
     * default handling, which normally closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 解析链接中的分享参数；restUrl自带的查询串会拼接回restUrl
     */
    private Map<String, String> urlParse(String url) {
        // Never returns null. A URL with no query part gives an empty map.
        Map<String, String> mapArg = new HashMap<>();
        // The check needs a '?' after position 0. A URL that starts with '?' is left unparsed.
        if (url.indexOf("?") > 0) {
            String[] arrUrl = url.split("\\?");
            String[] arrArg = arrUrl[1].split("&");
            for (int i = 0; i < arrArg.length; i++) {
                // The split limit of 2 keeps any later '=' inside the value. A key with no '='
                // maps to "". A repeated key keeps its last value.
                String[] tmp = arrArg[i].split("=", 2);
                mapArg.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
            }
            if (arrUrl.length == 3) {
                String restUrl = mapArg.get("restUrl");
                mapArg.put("restUrl", restUrl + "?" + arrUrl[2]);
            }
        }
        return mapArg;
    }

    /**
     * 微信分享
     */
    private void weChartShare(String url) throws UnsupportedEncodingException {
        // Only UnsupportedEncodingException is declared. Any other exception from decoding
        // propagates to the caller.
        Map<String, String> params = urlParse(url);
        WXShareUtils wxShareUtils = new WXShareUtils();
        if (params != null) {
            String title = URLDecoder.decode(params.get("title"), "utf-8");
            String description = URLDecoder.decode(params.get("description"),
                    "utf-8");
            // The title and description are decoded, while the link and picture URL are passed on
            // raw, in the order title, description, restUrl, picUrl.
            wxShareUtils.share(title,
                    description, params.get("restUrl"),
                    params.get("picUrl"));
        }
    }

    /**
     * 微信朋友圈分享
     */
    private void weChartFriendShare(String url) throws UnsupportedEncodingException {
        Map<String, String> params = urlParse(url);
        WXShareUtils wxShareUtils = new WXShareUtils();
        if (params != null) {
            String title = URLDecoder.decode(params.get("title"), "utf-8");
            String description = URLDecoder.decode(params.get("description"),
                    "utf-8");
            wxShareUtils.shareFriend(title,
                    description, params.get("restUrl"), params.get("picUrl"));
        }
    }
}
