/*
 * Adapts a subclass's onMySuccess and onMyError into the two Volley listener types, built once per
 * instance, so request code in this package can hand them straight to Volley.
 */
package com.dratetix.dirver.activity.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/** A screen's answer to one Volley request: the JSON reply or the error. */
public abstract class BaseVolleyListenerInterface {
    protected Context mContext;
    final Response.Listener<JSONObject> listener = this::onMySuccess;
    final Response.ErrorListener errorListener = this::onMyError;

    public BaseVolleyListenerInterface(Context context) {
        mContext = context;
    }

    public abstract void onMySuccess(JSONObject result);

    public abstract void onMyError(VolleyError error);
}
