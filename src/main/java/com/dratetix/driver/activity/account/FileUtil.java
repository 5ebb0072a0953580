/*
 * Builds a File for "<pic_name>.jpg" in the app's internal files directory without creating it.
 */
package com.dratetix.driver.activity.account;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getSaveFile(Context context, String pic_name) {
        File file = new File(context.getFilesDir(), pic_name + ".jpg");
        return file;
    }
}
