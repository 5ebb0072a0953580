// Stand-in for the Baidu Navigation SDK (com.baidu.navisdk.adapter), which the registry does not serve.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;

public interface IBNTTSManager {
    void initTTS(Context context, String sdcardDir, String appFolderName, String appId);

    void setOnTTSStateChangedHandler(Handler handler);
}
