// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), native-only and not served by the registry: face tracking finds no faces.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) { this.params = params; }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // Only keeps params; the MSC SDK starts its engine from them.
        utility = new SpeechUtility(params);
        return utility;
    }
}
