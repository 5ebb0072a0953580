// Stand-in for the Baidu Navigation SDK (com.baidu.navisdk.adapter), which the registry does not serve.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * The navigation engine is a device, absent here unless a test's own call gives one
 * (setEngine): without it init reports an auth failure and initFailed() and route planning sends
 * the handler "start" then "failed"; with it init succeeds and route planning sends "start",
 * "success" and "to navigation". TTS does nothing.
 */
public final class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager() {
        @Override
        public void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
            if (listener == null) return;
            listener.initStart();
            if (engine) {
                listener.onAuthResult(0, "");
                listener.initSuccess();
                return;
            }
            listener.onAuthResult(1, "navigation engine not available");
            listener.initFailed();
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN = new IBNRoutePlanManager() {
        @Override
        public boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
                handler.sendEmptyMessage(engine && nodes.size() >= 2 ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED);
                if (engine && nodes.size() >= 2) handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
            }
            return engine;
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

    private static boolean engine;

    private BaiduNaviManagerFactory() {
    }

    /** Gives the device a navigation engine (true) or takes it away (false, as it starts). */
    public static void setEngine(boolean available) {
        engine = available;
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
