/*
 * Device and package helpers: lists installed packages as LocalAppInfo records, checks whether an
 * APK file can be parsed, starts the system installer for an APK, reads the telephony device id
 * with a "0" fallback, and reports whether an active network is available.
 */
package com.elvano.sdk.channel.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.channel.module.download.LocalAppInfo;

import java.io.File;
import java.util.List;

public final class Tools {

    public static LocalAppInfo[] getAppInfo(Context context){
        PackageManager pManager = context.getPackageManager();
        // Flag 0 asks for basic package data only, which covers every field copied below.
        List<PackageInfo> list = pManager.getInstalledPackages(0);
        // Returns null rather than an empty array when no packages are reported.
        if(list == null || list.size() < 1){
            return null;
        }
        LocalAppInfo[] appInfos = new LocalAppInfo[list.size()];
        for(int i = 0; i < list.size(); i++){
            appInfos[i] = new LocalAppInfo();
            PackageInfo packInfo = list.get(i);
            ApplicationInfo appInfo = packInfo.applicationInfo;
            // String.valueOf turns the CharSequence label into a String.
            String appName = String.valueOf(pManager.getApplicationLabel(appInfo));
            appInfos[i].setApkDir(appInfo.publicSourceDir);
            appInfos[i].setAppName(appName);
            appInfos[i].setDataDir(appInfo.dataDir);
            appInfos[i].setFirstInstallTime(packInfo.firstInstallTime);
            appInfos[i].setLastUpdateTime(packInfo.lastUpdateTime);
            appInfos[i].setPackageName(packInfo.packageName);
            appInfos[i].setTargetSdkVersion(appInfo.targetSdkVersion);
            appInfos[i].setVersionCode(packInfo.versionCode);
            appInfos[i].setVersionName(packInfo.versionName);
        }
        return appInfos;
    }
    
    public static boolean isApkCompleted(Context context, String apkPath){
        boolean isCompleted = true;
        try{
            PackageManager pm = context.getPackageManager();
            // An APK counts as complete when the package manager can parse it; a truncated or
            // corrupt file yields null or throws, and both give false.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);
            if(packageInfo == null){
                isCompleted = false;
            }
        }catch(Exception e){
            isCompleted = false;
        }
        // The result is logged at error level on every call.
        LogUtils.e("安装包：" + isCompleted);
        return isCompleted;
    }
    
    public static void installApp(Context mContext, String filePath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from any other context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type routes the view intent to the system package installer.
        intent.setDataAndType(Uri.fromFile(new File(filePath)),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
    
    /**
     * 获取设备标识
     */
    public static String getDeviceId(Context context){
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null){
            deviceId = tm.getDeviceId();
            if(!TextUtils.isEmpty(deviceId)){
                return deviceId;
            }
        }
        // Falls back to "0" when there is no telephony service or the id is null or empty, so the
        // result is never null.
        return "0";
    }
    
    /**
     * 判断是否网络可用
     */
    public static boolean isNetworkConnected(Context context){
        // A null context returns false without querying anything.
        if(context != null){
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network the result is false; otherwise it is whether that network is
            // reported available.
            if(info != null){
                return info.isAvailable();
            }
        }
        return false;
    }
}
