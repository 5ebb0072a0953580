/*
 * Static helpers: two Glide loads into views, a Base64-to-Bitmap decode, and a PNG write into the
 * cache directory.
 */
package com.dratetix.driver.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image loading into views, and Base64/file conversions of bitmaps.
 */
public class ImageUtil {

    /**
     * Loads a user head picture (the views are CircleImageViews, which do the rounding).
     */
    public static void loadHeat(String url, ImageView imageView) {
        // dontAnimate skips Glide's transition when the image arrives.
        Glide.with(imageView).load(url).dontAnimate().into(imageView);
    }

    /**
     * Loads a car picture.
     */
    public static void loadCarImg(String url, ImageView imageView) {
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Decodes Base64 image data; urlSafe selects the URL-safe alphabet. Null if it cannot decode.
     */
    public static Bitmap base64ToBitmap(String base64Data, boolean urlSafe) {
        if (base64Data == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which the catch turns
            // into null.
            byte[] bytes = Base64.decode(base64Data, urlSafe ? Base64.URL_SAFE : Base64.DEFAULT);
            // Also returns null when the bytes decode but do not form an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to the app's cache directory under the given file name and returns
     * the file's path (the file is missing if the bitmap is null or the write fails).
     */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        // An existing file with the same name is overwritten.
        File file = new File(context.getCacheDir(), fileName);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A partly written file is removed, so no broken image is left behind.
                file.delete();
            }
        }
        // The path is returned in every case, so callers must check that the file exists.
        return file.getAbsolutePath();
    }
}
