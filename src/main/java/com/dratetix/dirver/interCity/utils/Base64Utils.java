/*
 * Turns Base64 text, either plain or written as a data URI, into a Bitmap. BitmapFactory returns
 * null when the decoded bytes are not an image.
 */
package com.dratetix.dirver.interCity.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class Base64Utils {

    /** Decodes a Base64 image (a "data:image/...;base64," prefix is skipped). */
    public static Bitmap stringToBitmap(String base64) {
        // Only the text after the first comma is decoded.
        String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
