/*
 * Shows a bottom popup offering album, camera or cancel. The first two start PictureSelector for a
 * single compressed image and close the popup. The result is not handled here: both use
 * PictureConfig.CHOOSE_REQUEST, so the hosting Activity receives it in onActivityResult under that
 * request code.
 */
package com.dratetix.driver.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.dratetix.driver.R;
import com.dratetix.driver.util.GlideEngine;

public class ImagePopup extends PopupWindow {

    private View mMenuView;

    @SuppressLint("InflateParams")
    public ImagePopup(final Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_image, null);
        TextView tv_album = mMenuView.findViewById(R.id.tv_album);
        TextView tv_camera = mMenuView.findViewById(R.id.tv_camera);
        TextView tv_cancel = mMenuView.findViewById(R.id.tv_cancel);
        tv_album.setOnClickListener(v -> {
            // Opens an images-only gallery where equal min and max counts require exactly one
            // pick, shown in four columns and loaded through GlideEngine.
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .compress(true)
                    .selectionMode(2)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
            // The popup is dismissed right after launching, since the picker continues on its own
            // screen.
            ImagePopup.this.dismiss();
        });
        tv_camera.setOnClickListener(v -> {
            // The camera uses the same request code as the album, so the Activity cannot tell the
            // two sources apart by code alone.
            PictureSelector.create(context)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
            ImagePopup.this.dismiss();
        });
        tv_cancel.setOnClickListener(view -> {
            ImagePopup.this.dismiss();
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
}
