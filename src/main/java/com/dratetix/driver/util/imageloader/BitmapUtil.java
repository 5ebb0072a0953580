/*
 * Decodes the image twice: first only its size, to choose a sample factor, then its pixels at that
 * factor, which are re-encoded as JPEG at quality 80.
 */
package com.dratetix.driver.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file compression before upload.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Scales the image down (by powers of two) to at most 1280 px on its longer side and writes
     * it as JPEG next to the original, as "compress_" + base name + ".jpg". Returns the new file's
     * path, or the original path if the image cannot be read or written.
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample until the longer side fits; for example, 4000 px needs 4, since
        // 4000/2 = 2000 and 4000/4 = 1000. An unreadable file leaves the bounds at -1, so the
        // sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null bitmap means the file is missing or not an image, so the caller gets the original
        // path back.
        if (bitmap == null) {
            return filePath;
        }
        File source = new File(filePath);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // A name with no dot, or one that starts with its only dot, is used whole: photo.png
        // becomes compress_photo.jpg, and .jpg becomes compress_.jpg.jpg.
        File target = new File(source.getParentFile(), "compress_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return filePath;
        } finally {
            // Recycled on every path, whether the write succeeds or fails, since only the file is
            // returned.
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
