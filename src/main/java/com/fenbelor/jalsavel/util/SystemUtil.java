/*
 * Device-level helpers backed by Android system services and the shell: reading a system property
 * via getprop, force-stopping a package through a hidden ActivityManager method, and querying free
 * memory and the per-app memory class. Each method fetches what it needs on every call and keeps
 * no state.
 */
package com.fenbelor.jalsavel.util;

import android.app.ActivityManager;
import android.content.Context;

import com.fenbelor.kuaishanglib.util.ReflectUtils;

import seud.game.syb123.util.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 系统相关工具类
 * 
 */
public class SystemUtil {

    /**
     * 获取系统属性
     * 
     * @param key Property key
     * @return Property value, or "UNKNOWN" if reading failed
     */
    public static String getSystemProperty(String key) {
        String prop = "UNKNOWN";
        BufferedReader reader = null;
        try {
            // Runs getprop as a separate process and keeps only its first output line; if the
            // process prints nothing readLine returns null, which is returned as is, while an
            // IOException leaves "UNKNOWN".
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            prop = reader.readLine();
        } catch (IOException e) {
            Logger.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return prop;
    }

    /**
     * 强制关闭一个应用
     * 
     * @param context context
     * @param packageName 需要关闭的应用的包名
     */
    public static void forceStopPackage(Context context, String packageName) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // forceStopPackage is not part of the public ActivityManager API, so it is invoked by
            // name; any exception it raises is logged and swallowed.
            ReflectUtils.invokeMethod(am, "forceStopPackage", new Object[]{packageName});
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * 获取当前可用内存，返回数据以字节为单位。
     * @param context context
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes and covers the whole device, not just this process.
        return mi.availMem;
    }
    
    /**
     * 获取应用可用内存
     * @param context context
     * @return 应用可用内存大小
     */
    public static int getMemoryClass2(Context context) {
        // getMemoryClass reports the per-app heap limit in megabytes; getAppMemoryClass returns
        // the same value.
        return ((ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
    }
    
    /**
     * 获取应用可用内存
     * @param context context
     * @return 应用可用内存大小
     */
    public static int getAppMemoryClass(Context context) {
        return ((ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    private SystemUtil() {
    }
}
