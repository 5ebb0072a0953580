/*
 * Groups static helpers around two SharedPreferences files and image files. The "setting" file
 * stores a string-to-int map flattened into indexed entries plus a count; saveHaspMap writes it
 * and readHashMap rebuilds it. The "tasksetting" file holds a finish-all flag and a dash-joined
 * list of names, appended by saveAddedStar and split by getSavedStarNames. For images,
 * getSmallerSizePath sends large files through compressImage, which subsamples toward 480x800 and
 * writes a JPEG through saveMyBitmap.
 */
package com.dratetix.dirver.activity.qualification.face.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.qcloud.qcloudfr_android_sdk.sign.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    private  static final String FINISHED_NAMES="finishedNames";
    private  static final String SETTING_TASK="tasksetting";
    private  static final String IS_FINISHED_ALL="isFinishAll";

    private  static final String SETTING_SHARE="setting";
    private  static final String MAP_INDEX="mapIndex_";
    private  static final String MAP_COUNT = "mapCount";

    /**
     * 保存HashMap,saveHaspMap、readHashMap是一对方法
     * @param context
     * @param dataMap
     */
    public static void saveHaspMap(Context context, HashMap<String, Integer> dataMap) {

        SharedPreferences settings = context.getSharedPreferences(SETTING_SHARE, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Clearing drops every earlier entry, including index slots beyond the new count, before
        // the new layout is written.
        editor.clear();
        editor.apply();

        int count = 0;
        for (String key : dataMap.keySet()) {
            // Layout example: {a=3, b=7} becomes mapIndex_0=a, a=3, mapIndex_1=b, b=7, mapCount=2,
            // with the order taken from the HashMap's iteration.
            editor.putString(MAP_INDEX + count, key);
            editor.putInt(key, dataMap.get(key));
            count++;
        }
        editor.putInt(MAP_COUNT, count);
        editor.commit();
    }
    /**
     * 保存掌模板是否录入
     * @param context
     */
    public static void saveFinishAll(Context context) {

        SharedPreferences settings = context.getSharedPreferences(SETTING_TASK, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Only ever set to true; nothing in this class resets it.
        editor.putBoolean(IS_FINISHED_ALL,true);
        editor.apply();
    }
    /**
     * 获取保存的掌模板录入是否完成
     */
    public static Boolean getIsFinishAll(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTING_TASK, 0);
        // Defaults to false until saveFinishAll has run.
        return settings.getBoolean(IS_FINISHED_ALL,false);
    }
    /**
     * 成功录入后记录名字
     * @param context
     */
    public static void saveAddedStar(Context context,String staname) {

        SharedPreferences settings = context.getSharedPreferences(SETTING_TASK, 0);
        SharedPreferences.Editor editor = settings.edit();

        // Names are joined with '-': appending "A" gives "A", then "B" gives "A-B".
        // getSavedStarNames splits on '-', so a name that contains it reads back as several names.
        String nameString=settings.getString(FINISHED_NAMES, "");

        if ("".equals(nameString)){
            nameString+=staname;
        }else {
            nameString+="-"+staname;
        }
        editor.putString(FINISHED_NAMES, nameString);
        editor.apply();
    }
    /**
     * 判断是否为htc机型，是则返回true，否则返回false
     * @return
     */
    public static boolean camAutoRefresh(Context context) {
        // Case-insensitive substring match on Build.MODEL, e.g. "HTC One" becomes "htc one" and
        // yields true.
        return Build.MODEL.toLowerCase().contains("htc");
    }
    /**
     * 获取保存的明演成功信息
     * @param context
     */
    public static List<String> getSavedStarNames(Context context) {

        SharedPreferences settings = context.getSharedPreferences(SETTING_TASK, 0);
        String nameString=settings.getString(FINISHED_NAMES, "");

        List<String> names=null;

        // Repeated saves leave duplicates in the stored string, and the loop drops them while
        // keeping first-seen order: "A-B-A" becomes [A, B].
        String[] spiltNames=nameString.split("-");
        if (spiltNames.length>0){
            names=new ArrayList<>();
            for(String name:spiltNames){
                if (!names.contains(name)){
                    names.add(name);
                }
            }
        }

        return names;
    }

    /**
     * 读取HashMap,和saveHaspMap是一对方法
     * @param context
     * @return
     */
    public static HashMap<String, Integer> readHashMap(Context context) {

        HashMap<String, Integer> dataMap = null;

        SharedPreferences settings = context.getSharedPreferences(SETTING_SHARE, 0);
        // mapCount is the number of indexed entries written; when it is 0 or absent, the result is
        // null rather than an empty map.
        int count = settings.getInt(MAP_COUNT, 0);

        if (count > 0) {
            dataMap = new HashMap<>();
            for (int i = 0; i < count; i++) {
                String key = settings.getString(MAP_INDEX + i, "");
                Integer imgResPath = settings.getInt(key, 0);
                // Entries with a missing index name or a stored value of 0 are skipped, so a 0
                // saved by saveHaspMap does not come back.
                if(!"".equals(key) && imgResPath != 0) {
                    if (dataMap.containsKey(key)) {
                        dataMap.remove(key);
                    }
                    dataMap.put(key, imgResPath);
                }
            }
        }
        return dataMap;
    }

    /**
     * 根据原图获取压缩图
     * @param mImagePath
     * @return 压缩图片
     */
    public static String getSmallerSizePath(String mImagePath) {
        File picFile = new File(mImagePath);
        long sizes = picFile.length();
        String mOriginPath = mImagePath;

        // 大于1.7M时先压缩
        if(sizes > (1024 * 1024) * 1.7){
            int index = mImagePath.lastIndexOf("/");
            String floder = Environment.getExternalStorageDirectory().getPath() + "/faceTemp/";
            File fileFolder = new File(floder);
            if (!fileFolder.exists()) {
                // 目录不存在 创建目录
                fileFolder.mkdirs();
            }

            // The copy is named by the MD5 of the bare file name, so the same name always maps to
            // the same file in faceTemp.
            String fileName = mImagePath.substring(index + 1);
            fileName = MD5.stringToMD5(fileName);

            mImagePath = floder + fileName;
            File outImageFile = new File(mImagePath);

            // An existing copy is reused without compressing again.
            if (!outImageFile.exists()) { // 压缩文件不存在时才压缩
                FileUtils.compressImage(mOriginPath, outImageFile.getAbsolutePath());
            }
            // If compression produced nothing, because the decode or the write failed, the
            // original path is returned instead.
            if (!outImageFile.exists() || outImageFile.length() == 0) {
                mImagePath = mOriginPath;
            }
        }

        return mImagePath;
    }

    /**
     * 创建临时文件
     * @param context
     * @return
     */
    public static File createTmpFile(Context context) {
        File tmpFile = null;
        // Uses the public DCIM folder when external storage is mounted, otherwise the app cache
        // dir. The file is only named here, not created, and two calls within the same second get
        // the same name.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 已挂载
            File pic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!pic.exists()) {
                pic.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String fileName = "multi_image_" + timeStamp;
            tmpFile = new File(pic, fileName + ".jpg");
        } else {
            File cacheDir = context.getCacheDir();
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String fileName = "multi_image_" + timeStamp;
            tmpFile = new File(cacheDir, fileName + ".jpg");
        }
        return tmpFile;
    }

    /**
     * 压缩图片
     * @param filePath 原始文件路径
     */
    public static void compressImage(String filePath, String saveImagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高，注意此处的bitmap为null

        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;

        // The second pass decodes subsampled pixels. A null bitmap leaves no output file, which
        // getSmallerSizePath then detects.
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        if (bm == null) {
            return;
        }
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            saveMyBitmap(saveImagePath, bm);
        } finally {
            if (baos != null)
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Worked example: a 3000x4000 image gives heightRatio round(5.0) = 5 and widthRatio
        // round(6.25) = 6, so inSampleSize is 6. An image within 480x800 keeps 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际高度和目标高度的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // 计算出实际宽度和目标宽度的比率
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            if (heightRatio < widthRatio) {
                inSampleSize = widthRatio;
            } else {
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }

    public static void saveMyBitmap(String saveImagePath , Bitmap mBitmap){
        File f = new File(saveImagePath);
        FileOutputStream fOut = null;
        try {
            // Parent directories and the file are created first. If opening the stream throws,
            // fOut stays null and nothing is written.
            f.getParentFile().mkdirs();
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fOut != null) {
            // Always written as JPEG at quality 50, whatever the source format.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
        }
        if (fOut != null) {
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fOut != null) {
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
}
