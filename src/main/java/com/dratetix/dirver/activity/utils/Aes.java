/*
 * Encrypts bytes with AES in ECB mode with PKCS5 padding and returns the ciphertext as single-line
 * Base64. The key is read from the aes.key system property once for each instance, when the
 * instance is created.
 */
package com.dratetix.dirver.activity.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB/PKCS5Padding encryption of fields the server expects encrypted (the login phone). */
public class Aes {
    // The real key is not known: "0123456789abcdef" is a placeholder. Set the system
    // property "aes.key" (16 bytes) to the key the server uses.
    private final byte[] key = System.getProperty("aes.key", "0123456789abcdef").getBytes(StandardCharsets.UTF_8);

    public Aes() {
    }

    /** The bytes encrypted, as Base64 text on one line. */
    public String encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32 or init throws. Padding always adds 1 to
        // 16 bytes, so 11 input bytes give one 16-byte block (24 Base64 characters) and 16 bytes
        // give two blocks.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
