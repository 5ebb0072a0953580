/*
 * Checks whether a tracking service is running by scanning the system's list of running services
 * for one fixed class name.
 */
package com.dratetix.dirver.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;

public class CheckServiceRuningUtils  {

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        boolean isRunning = false;
        // Each running service's class name is compared with this exact string.
        String trackServiceName = "com.luxiaoer.dirver.service.TrackService";
        ActivityManager activityManager = (ActivityManager)context. getSystemService(Context.ACTIVITY_SERVICE);
        // 获取最多1000个正在运行的服务
        ArrayList<ActivityManager.RunningServiceInfo> runningService=(ArrayList<ActivityManager.RunningServiceInfo>)activityManager.getRunningServices(1000);
        // At most 1000 services are requested from ActivityManager; the loop stops at the first
        // match, and each name checked before it is printed to standard output.
        for(int i = 0;i<runningService.size();i++){
            System.out.println( "服务运行："+runningService.get(i).service.getClassName().toString());
            if(runningService.get(i).service.getClassName().toString().equals(trackServiceName)){
                isRunning=true;
                break;
            }
        }
        return isRunning;
    }
}
