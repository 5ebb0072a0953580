/*
 * Shows short toasts from a context set once through init, reusing one Toast so a new message
 * replaces the text on screen.
 */
package com.dratetix.dirver.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static Context mContext = null;
    private static Toast sToast;

    public static void init(Context context) {
        mContext = context;
    }

    public static void showDataWarn() {
        showToast("数据异常");
    }

    public static void showNetWarn() {
        showToast("当前网络不可用，请检查网络连接");
    }

    /**
     * init must run before the first toast, because the toast is created from mContext.
     */
    public static void showToast(String content) {
        if (sToast == null) {
            sToast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(content);
        }
        sToast.show();
    }
}
