// Stand-in for the Baidu Navigation SDK (com.baidu.navisdk.adapter), which the registry does not serve.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * The navigation engine is a device that is absent here: init reports an auth failure and
 * initFailed(); route planning sends the handler "start" then "failed"; TTS does nothing.
 */
public final class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager() {
        @Override
        public void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
            if (listener == null) return;
            listener.initStart();
            listener.onAuthResult(1, "navigation engine not available");
            listener.initFailed();
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN = new IBNRoutePlanManager() {
        @Override
        public boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            }
            return false;
        }
    };

    private static final IBNTTSManager TTS = new IBNTTSManager() {
        @Override
        public void initTTS(Context context, String sdcardDir, String appFolderName, String appId) {
        }

        @Override
        public void setOnTTSStateChangedHandler(Handler handler) {
        }
    };

    private BaiduNaviManagerFactory() {
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS;
    }
}
