/*
 * Lazily created singleton that wraps Glide image loading. init must store a context first,
 * because every load passes mContext to Glide.with. The display overloads fill in defaults and
 * funnel into one eight-argument method that builds RequestOptions. In those options, -1 means no
 * placeholder or error image, the memory cache is skipped, the disk cache keeps everything, and
 * priority is NORMAL. A View variant loads a Bitmap and sets it as the background. The other
 * helpers cover local files, video frames, GIFs, circular and rounded images, and clearing the
 * memory cache.
 */
package com.dratetix.driver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class GlideUtil {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static GlideUtil instance;
    /**
     * Set only by init, and handed to Glide.with by every loading method, so init must run before
     * any display call.
     */
    private Context mContext;

    private GlideUtil() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static GlideUtil getInstance() {
        if (instance == null) {
            synchronized (GlideUtil.class) {
                if (instance == null) {
                    instance = new GlideUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * 非变异图片显示
     *
     * @param loadUrl
     * @param imageView
     */
    public void display(Object loadUrl, ImageView imageView) {
        // Passing -1 for both slots means no placeholder and no error image.
        display(loadUrl, -1, -1, imageView);
    }

    public void displayHaveDefault(Object loadUrl, ImageView imageView,int default_image_id) {

        RequestOptions options = new RequestOptions();
        // fallback is shown when loadUrl is null, and error is shown when the load fails; both use
        // the same resource, and there is no placeholder.
        options.fallback(default_image_id);
        options.error(default_image_id);

        // Bypasses the memory cache, so each call decodes again from the disk cache or the source.
        options = options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
        Glide.with(mContext)
                .load(loadUrl)
                .apply(options)
                .into(imageView);

    }


    /**
     * @param place     图片加载等待显示
     * @param loadUrl
     * @param imageView
     */
    public void display(Object loadUrl, int place, ImageView imageView) {
        // -1 in the error slot leaves the error image unset.
        display(loadUrl, place, -1, imageView);

    }

    /**
     * @param imageView
     * @param error     图片加载失败占位图
     */
    public void display(Object loadUrl, ImageView imageView, int error) {
        // -1 in the placeholder slot leaves the placeholder unset.
        display(loadUrl, -1, error, imageView);
    }

    public void display(Object loadUrl, int place, int error, ImageView imageView) {
        // Defaults used by most overloads: no transformation, skip the memory cache,
        // DiskCacheStrategy.ALL, and Priority.NORMAL.
        display(loadUrl, place, error, imageView, null, true, DiskCacheStrategy.ALL, Priority.NORMAL);
    }

    /**
     * 图片变换（裁剪，颜色过滤，加阴影，高斯模糊等效果）
     *
     * @param loadUrl
     * @param place          图片加载等待显示
     * @param error          图片加载失败占位图
     * @param imageView
     * @param transformation
     */
    public void display(Object loadUrl, int place, int error, ImageView imageView, Transformation<Bitmap> transformation) {
        // Same defaults as the four-argument overload, plus the given Bitmap transformation.
        display(loadUrl, place, error, imageView, transformation, true, DiskCacheStrategy.ALL, Priority.NORMAL);

    }

    public void display(Object loadUrl, int place, int error, ImageView imageView, Transformation<Bitmap> transformation, boolean skip, DiskCacheStrategy strategy, Priority priority) {
        RequestOptions options = new RequestOptions();
        // -1 is the "none" marker for placeholder and error, so a caller cannot pass -1 as a real
        // resource id.
        if (place != -1) {
            options = options.placeholder(place);
        }
        if (error != -1) {
            options = options.error(error);

        }
        if (transformation != null) {
            // transforms applies the transformation to the decoded bitmap before it is shown.
            options = options.transforms(transformation);
        }

        // skip set to true means a repeated load of the same URL is never served from memory.
        options = options.skipMemoryCache(skip)
                .diskCacheStrategy(strategy)
                .priority(priority);
        Glide.with(mContext)

                .load(loadUrl)
                .apply(options)
                .into(imageView);
    }


    /**
     * A plain View has no image source, so the bitmap is requested at a 480 by 800 target size and
     * set as the view's background. Only a successful load changes the view.
     */
    public void display(Object loadUrl, int place, int error, View view, Transformation<Bitmap> transformation, boolean skip, DiskCacheStrategy strategy, Priority priority) {
        RequestOptions options = new RequestOptions();
        if (place != -1) {
            options = options.placeholder(place);
        }
        if (error != -1) {
            options = options.error(error);
        }
        if (transformation != null) {
            options = options.transforms(transformation);
        }

        options = options.skipMemoryCache(skip)
                .diskCacheStrategy(strategy)
                .priority(priority);
        Glide.with(mContext)
                .asBitmap()
                .load(loadUrl)
                .apply(options).

                into(new SimpleTarget<Bitmap>(480, 800
                ) {
                          @Override
                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                              // The loaded bitmap is wrapped as a drawable, because setBackground
                              // takes a Drawable.
                              BitmapDrawable bd = new BitmapDrawable(resource);
                              view.setBackground(bd);
                          }

                          @Override
                          public void onLoadFailed(Drawable errorDrawable) {
                              super.onLoadFailed(errorDrawable);
                          }
                      }
                );
    }

    /**
     * @param file
     * @param imageView
     * @see:显示本地图片文件
     */
    public void displayFile(String file, ImageView imageView) {
        // The path string is wrapped in a File, and Glide's default options apply, so the memory
        // cache is used here.
        Glide.with(mContext)
                .load(new File(file))
                .into(imageView);

    }

    /**
     * @param path
     * @param imageView
     * @see:查看本地视频文件
     */
    public void displayVideo(String path, ImageView imageView) {
        // The path becomes a file Uri; for a local video, Glide decodes a still frame to show in
        // the ImageView.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(path)))
                .into(imageView);

    }

    /**
     * @param drawableUrl
     * @param imageView
     * @see:显示GIF
     */
    public void displayGif(String drawableUrl, ImageView imageView) {
        Glide.with(mContext)
                .asGif()
                .load(drawableUrl).into(imageView);

    }

    /**
     * @param url
     * @param imageView
     * @see:显示GIF
     */
    public void displayGif(Object url, ImageView imageView) {
        // Same as the String overload, but accepts any model Glide can load.
        Glide.with(mContext)
                .asGif()
                .load(url)
                .into(imageView);
    }

    public void clear(Context context) {

        // Clears only Glide's memory cache; the disk cache is left intact. Glide requires this
        // call on the main thread.
        Glide.get(context).clearMemory();
    }


    /**
     * 显示为圆形图
     */
    public void displayCircle(Object loadUrl, ImageView imageView) {
        // circleCrop scales and crops the image into a circle, with no placeholder or error image.
        RequestOptions options = new RequestOptions()
                .circleCrop();

        Glide.with(mContext)
                .load(loadUrl)
                .apply(options)

                .into(imageView);
    }

    public void loadRoundImage(String url,ImageView iv_middle){
        // Passes 8 to GlideRoundTransform, while loadImage takes the same path with 0.
        Glide.with(mContext)
                .load(url)
                .transform(new GlideRoundTransform(mContext, 8))
                .into(iv_middle);

    }

    public void loadImage(String url,ImageView iv_middle){
        Glide.with(mContext)
                .load(url)
                .transform(new GlideRoundTransform(mContext, 0))
                .into(iv_middle);

    }

}
