// Stand-in for the Tencent Cloud face recognition SDK (com.qcloud.qcloudfr_android_sdk), an outside service not served by the registry.
package com.qcloud.qcloudfr_android_sdk.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {}

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String stringToMD5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
