/*
 * Handles the photo half of a two-sided card screen: choosePhoto records the side and opens the
 * camera or the album, onActivityResult crops the result into a per-side file and shows it, and
 * cropped() hands it to the subclass, which usually calls upload(). isFront is read again as each
 * result arrives, so the side being handled is always whichever one choosePhoto chose last. Server
 * paths land in frontUrl and backUrl, which the subclass checks before submitting.
 */
package com.dratetix.dirver.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.soundcloud.android.crop.Crop;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.MultipartRequestUpload;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.PictureFileHelp;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A card's two photos (CardActivity, ScanCardActivity): each side is taken or picked, cropped,
 * shown in positiveIv / negativeIv and handed to cropped(); upload() keeps its server path.
 */
public abstract class CardPhotoActivity extends BaseActivity {
    /** PictureFileHelp keys of the photos and of their cropped copies start with this. */
    private final String keyPrefix;

    /**
     * Set by the subclass in onCreate before any photo is chosen; each crop result is drawn into
     * one of them.
     */
    protected ImageView positiveIv;
    protected ImageView negativeIv;
    /** Which side is being taken: true for the front. */
    protected boolean isFront;
    /** Server paths of the front and back photos. */
    protected String frontUrl, backUrl;

    protected CardPhotoActivity(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /** A side's cropped photo, now shown. */
    protected abstract void cropped(boolean front, File img);

    private String key(boolean front, boolean crop) {
        // For example prefix "scan", front, crop gives "scan_front_crop"; the back without crop
        // gives "scan_back".
        return keyPrefix + (front ? "_front" : "_back") + (crop ? "_crop" : "");
    }

    protected void choosePhoto(boolean front) {
        isFront = front;
        String[] items = {getString(R.string.text_camera), getString(R.string.text_select_from_album)};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            // Item 0 is the camera, which stores under the uncropped key; item 1 opens the album.
            if (which == 0) {
                PictureFileHelp.takePhoto(this, key(isFront, false));
            } else {
                PictureFileHelp.selectPicture(this);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers and crops leave the views and paths as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        String cropKey = key(isFront, true);
        switch (requestCode) {
            case 1001: // album
                if (data != null && data.getData() != null) {
                    // The picked Uri is cropped straight into the side's crop file.
                    Crop.of(data.getData(), PictureFileHelp.initFile(this, cropKey)).start(this);
                }
                break;
            case 1003: // camera
                String key = key(isFront, false);
                // Only a photo that PictureFileHelp can read back under the side's key goes on to
                // cropping.
                if (PictureFileHelp.getBitmap(key) != null) {
                    Crop.of(PictureFileHelp.getUri(this, key), PictureFileHelp.initFile(this, cropKey)).start(this);
                }
                break;
            case Crop.REQUEST_CROP:
                // The crop result is read back by the crop key; a null bitmap leaves the side
                // unchanged and skips cropped().
                Bitmap bitmap = PictureFileHelp.getBitmap(cropKey);
                if (bitmap != null) {
                    (isFront ? positiveIv : negativeIv).setImageBitmap(bitmap);
                    cropped(isFront, new File(PictureFileHelp.getPhotoUrl(cropKey)));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 retries the camera, 10001 the album, once the permissions are granted.
        if (requestCode == 10000 && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.takePhoto(this, key(isFront, false));
        } else if (requestCode == 10001 && PictureFileHelp.shouldGetPermission(this)) {
            PictureFileHelp.selectPicture(this);
        }
    }

    /** Uploads a photo; its server path becomes frontUrl or backUrl. */
    protected void upload(final boolean front, File img) {
        // The subclass's simple name tags the log lines, for example
        // "CardActivityUpload===success===".
        final String tag = getClass().getSimpleName();
        // The file goes out as the "file" part with no other form fields, on the application's
        // shared request queue.
        MultipartRequestUpload request = new MultipartRequestUpload("http://car.example/appdev/rest/api/upload", "file", img,
                new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.i(tag + "Upload===success===" + result.toString());
                        try {
                            if (result.getInt("errorCode") == 0) {
                                // The path is data.fileUrl in the reply; a missing field throws
                                // and ends in uploadError, the same as a non-zero errorCode.
                                String fileUrl = result.getJSONObject("data").get("fileUrl").toString();
                                if (front) {
                                    frontUrl = fileUrl;
                                } else {
                                    backUrl = fileUrl;
                                }
                                // Returns so that the success path skips the uploadError below.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadError(front);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i(tag + "Upload===error===" + error.toString());
                        uploadError(front);
                    }
                });
        LocationApplication.getRequestQueue().add(request);
    }

    protected void uploadError(boolean front) {
        // The front maps to text_upload_left and the back to text_upload_right; CardActivity and
        // ScanCardActivity also call this when a path is still missing at submit.
        AppUtils.toast(getString(front ? R.string.text_upload_left : R.string.text_upload_right));
    }
}
