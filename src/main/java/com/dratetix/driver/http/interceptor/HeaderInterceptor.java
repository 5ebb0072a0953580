/*
 * Adds fixed headers and the stored access and refresh tokens to every outgoing OkHttp request,
 * then passes it down the chain.
 */
package com.dratetix.driver.http.interceptor;

import android.text.TextUtils;

import com.dratetix.driver.TFApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public HeaderInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Tokens are read afresh for each request, so a new login applies at once, and a null or
        // empty token becomes an empty header value. addHeader appends, so an existing header of
        // the same name is not replaced.
        Request request = chain.request()
                .newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("IMEI", "")
                .addHeader("IMSI", "")
                .addHeader("Ref_Authorization", TextUtils.isEmpty(TFApplication.getInstance().getRefreshToken()) ? "" : TFApplication.getInstance().getRefreshToken())
                .addHeader("Authorization", TextUtils.isEmpty(TFApplication.getInstance().getToken()) ? "" : TFApplication.getInstance().getToken())
                .addHeader("phoneType", "4")
                .addHeader("uType", "DRIVER")
                .addHeader("versionName", "2.0.71")
                .addHeader("domain", "RHProd")
                .build();

        Response response = chain.proceed(request);
        return response;
    }
}
