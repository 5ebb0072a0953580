/*
 * Encodes a bitmap as JPEG at quality 100 into an in-memory buffer and returns those bytes, so the
 * whole encoded image is held in memory at once.
 */
package com.dratetix.dirver.activity.qualification.face.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Image conversions of the face screens.
 */
public class ImageUtils {

    /** The bitmap as JPEG bytes. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
