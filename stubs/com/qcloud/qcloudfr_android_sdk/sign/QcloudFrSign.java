// Stand-in for the Tencent Cloud face recognition SDK (com.qcloud.qcloudfr_android_sdk), an outside service not served by the registry.
package com.qcloud.qcloudfr_android_sdk.sign;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Local app signing: Base64(HMAC-SHA1(plain, secretKey) + plain), plain = a, k, e, t, r, u, f fields. */
public final class QcloudFrSign {
    private QcloudFrSign() {}

    /** Appends the signature to out; returns 0, or -1 for missing keys or a failed digest. */
    public static int appSign(String appId, String secretId, String secretKey, long expired, String userId, StringBuffer out) {
        if (secretId == null || secretId.isEmpty() || secretKey == null || secretKey.isEmpty()) return -1;
        String plain = "a=" + appId + "&k=" + secretId + "&e=" + expired + "&t=" + System.currentTimeMillis() / 1000
                + "&r=" + Math.abs(new SecureRandom().nextInt()) + "&u=" + userId + "&f=";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hmac = mac.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] p = plain.getBytes(StandardCharsets.UTF_8);
            byte[] all = new byte[hmac.length + p.length];
            System.arraycopy(hmac, 0, all, 0, hmac.length);
            System.arraycopy(p, 0, all, hmac.length, p.length);
            out.append(Base64.getEncoder().encodeToString(all));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
