/*
 * Lazily creates one shared QcloudFrSDK client and signs the app credentials locally, once, in the
 * private constructor. Callers go through getInstance() and then getCloudSdk().
 */
package com.dratetix.dirver.activity.qualification.face.util;

import com.qcloud.qcloudfr_android_sdk.QcloudFrSDK;
import com.qcloud.qcloudfr_android_sdk.sign.QcloudFrSign;

/**  
 * @Description: 封装成静态类，全局只需要使用一个对象。
 */
public class CloudSdkUtils {

    public static final String APP_ID = "YOUR_APP_ID";  //申请的appId
    public static final String SECRET_ID = "YOUR_SECRET_ID"; //申请的SecretId
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";  //申请的secretKey

    // 签名有效期
    protected static int EXPIRED_SECONDS = 2592000;

    private QcloudFrSDK cloudSdk = null; // SDK类
    private static CloudSdkUtils mQcloudFrUtil = null; // 实例
    
    private CloudSdkUtils(){
        StringBuffer mySign = new StringBuffer("");
        // 在本地生成签名
        QcloudFrSign.appSign(APP_ID, SECRET_ID, SECRET_KEY, System.currentTimeMillis() / 1000 + EXPIRED_SECONDS, "", mySign);
        cloudSdk = new QcloudFrSDK(APP_ID, mySign.toString());
    }
    
    /**
     * 获取实例
     * @return
     */
    public static CloudSdkUtils getInstance() {
        // The signature is made only when the first caller arrives, and later calls reuse that
        // same client.
        if (mQcloudFrUtil == null) {
            mQcloudFrUtil = new CloudSdkUtils();
        }
        return mQcloudFrUtil;
    }
    
    /**
     * 获取QcloudFRSdk对象
     * @return
     */
    public QcloudFrSDK getCloudSdk() {
        return cloudSdk;
    }

}
