/*
 * Builds one photo file per key in the app's external pictures folder and starts the camera or the
 * album. takePhoto clears the key's file and points the camera at it through a shareable Uri;
 * getBitmap and getPhotoUrl later read the same path. When any permission is missing, both start
 * methods only ask for it, so they must be called again after the grant.
 */
package com.dratetix.dirver.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.dratetix.dirver.application.LocationApplication;

import java.io.File;

/**
 * Photos taken or cropped for the certification forms, one JPEG per key in the app's picture
 * folder. Results come back to the activity as request 1003 (camera) and 1001 (album); missing
 * permissions are asked for as 10000 (camera) and 10001 (album).
 */
public class PictureFileHelp {

    /**
     * The camera and both storage permissions are checked as one set, so picking from the album
     * also asks for the camera.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static File getFile(String key) {
        // A key always maps to the same path, so a new photo for a key replaces the old one.
        File dir = LocationApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir, key + ".jpg");
    }

    /** Clears the file of this key and returns the Uri to write it to. */
    public static Uri initFile(Activity activity, String key) {
        File file = getFile(key);
        if (file.exists()) {
            // Deleting first means a cancelled capture leaves no file, and getBitmap then gives
            // null instead of an earlier photo.
            file.delete();
        }
        // mkdirs makes sure the folder exists before another app is asked to write into it.
        file.getParentFile().mkdirs();
        return getUri(activity, key);
    }

    /** The file of this key as a Uri other apps may use (FileProvider from Android 7). */
    public static Uri getUri(Activity activity, String key) {
        File file = getFile(key);
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".FileProvider" and must match the provider
            // declared for the app, or getUriForFile fails.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
        }
        // Before API 24 a plain file Uri may be handed to other apps; from 24 on, doing so throws
        // FileUriExposedException.
        return Uri.fromFile(file);
    }

    /** The saved photo of this key, or null when there is none. */
    public static Bitmap getBitmap(String key) {
        return BitmapFactory.decodeFile(getPhotoUrl(key));
    }

    /** The path of the photo of this key. */
    public static String getPhotoUrl(String key) {
        return getFile(key).getAbsolutePath();
    }

    /** Opens the camera to take a photo into the file of this key. */
    public static void takePhoto(Activity activity, String key) {
        if (!shouldGetPermission(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 10000);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, initFile(activity, key));
        // The grant flags let the camera app write to the FileProvider Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1003);
    }

    /** Opens the album to pick a picture. */
    public static void selectPicture(Activity activity) {
        if (!shouldGetPermission(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 10001);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back as the result intent's data; it is not copied into a key
        // file here.
        activity.startActivityForResult(intent, 1001);
    }

    /** True when the camera and storage permissions are all granted. */
    public static boolean shouldGetPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the storage permissions (to save the downloaded update). */
    public static void requestPermissionSave(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, PermissionUtil.Group.STORAGE, requestCode);
    }
}
