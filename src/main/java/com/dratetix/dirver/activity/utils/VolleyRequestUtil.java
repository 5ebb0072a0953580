/*
 * Sends a POST whose body is the parameter map as a JSON object, and adds the app-wide user and
 * refresh tokens as headers. The request is tagged and placed on the application's shared Volley
 * queue. Volley can cancel queued requests by tag, and it sends success and failure to the
 * listener's two callbacks on the main thread.
 */
package com.dratetix.dirver.activity.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** POSTs the parameters as a JSON object with the user's tokens on the app's request queue. */
public class VolleyRequestUtil {

    public static void requestPost(Context context, String url, String tag, Map<String, String> params,
                                   BaseVolleyListenerInterface listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                listener.listener, listener.errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers are built each time Volley asks for them, so a token changed after
                // queuing is still sent. A null token is left out rather than sent as an empty
                // value.
                Map<String, String> headers = new HashMap<>();
                if (LocationApplication.userToken != null) {
                    headers.put(AppConstant.TOKEN_HEADER_PARAM, LocationApplication.userToken);
                }
                if (LocationApplication.refreshToken != null) {
                    headers.put(AppConstant.REFTOKEN_HEADER_PARAM, LocationApplication.refreshToken);
                }
                return headers;
            }
        };
        request.setTag(tag);
        // The call returns at once; the request runs later on Volley's own threads.
        LocationApplication.getRequestQueue().add(request);
    }

    /**
     * Passes every argument unchanged to requestPost.
     */
    public static void addRequestPost(Context context, String url, String tag, Map<String, String> params,
                                      BaseVolleyListenerInterface listener) {
        requestPost(context, url, tag, params, listener);
    }
}
