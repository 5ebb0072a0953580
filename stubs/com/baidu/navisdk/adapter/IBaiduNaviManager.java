// Stand-in for the Baidu Navigation SDK (com.baidu.navisdk.adapter), which the registry does not serve.
package com.baidu.navisdk.adapter;

import android.app.Activity;

public interface IBaiduNaviManager {
    void init(Activity activity, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }
}
