package com.dratetix.driver.http.interceptor;

import com.dratetix.driver.util.ILog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, JSON body) and its response (code, url, time, body) via ILog.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "HTTP";
    private static final long MAX_BODY = 1024 * 1024;

    public LogInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ILog.p(TAG, "--> " + request.method() + " " + request.url(), ILog.MIDDLE_LEVEL);
        RequestBody body = request.body();
        // Only JSON bodies are printed; multipart uploads would be binary.
        if (body != null && isJson(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            ILog.p(TAG, buffer.readUtf8(), ILog.MIDDLE_LEVEL);
        }

        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long took = System.currentTimeMillis() - start;
        ILog.p(TAG, "<-- " + response.code() + " " + request.url() + " (" + took + "ms)", ILog.MIDDLE_LEVEL);
        // peekBody copies the body, so the converter can still read the original.
        ILog.p(TAG, response.peekBody(MAX_BODY).string(), ILog.MIDDLE_LEVEL);
        return response;
    }

    private static boolean isJson(MediaType type) {
        return type != null && "json".equals(type.subtype());
    }
}
