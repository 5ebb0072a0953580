/*
 * Glide calls transform with the target size. The bitmap is centre-cropped, then drawn through a
 * clamped BitmapShader into a pooled ARGB_8888 bitmap as a rounded rectangle, which leaves the
 * corners transparent. equals, hashCode and updateDiskCacheKey all depend on the radius, so
 * Glide's memory and disk caches keep results for different radii apart.
 */
package com.dratetix.driver.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crop to the target size, then round the corners by the given dp
 * (0 gives plain center-crop).
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dratetix.driver.util.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        // The dp value is converted to pixels with the system display density; for example, 4 dp
        // at density 3.0 gives a 12 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (radius <= 0) {
            return source;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Alpha is enabled so that the pixels outside the rounded rectangle can stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP would repeat the edge pixels beyond the bitmap, but the rectangle is exactly the
        // bitmap's size, so only the source itself is drawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius enters the disk cache key as its 4 raw float bytes, so 12 px and 24 px
        // produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
