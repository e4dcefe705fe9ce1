/*
 * Reads and changes device state: mobile data through reflective calls on ConnectivityManager, GPS
 * and location status through LocationManager and secure settings, airplane mode through Settings,
 * and the status bar panel through reflection on StatusBarManager. The methods share no state;
 * each one looks up its system service on every call. The reflective calls run inside try blocks
 * that log through Logger and report false, so a missing hidden method or a denied permission does
 * not reach the caller from those calls.
 */
package com.fenbelor.framework.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.fenbelor.jalsavel.util.Logger;
import com.fenbelor.kuaishanglib.util.ReflectUtils;

/**
 * 通过这个类方便地设置一些系统设置
 */
public class DeviceSettings {
    static final boolean DEBUG = true;

    /**
     * 开启移动数据连接 (未开启时通过反射开启, 参数enabled不参与判断)
     */
    public static boolean enableMobileData(Context context, boolean enabled) {
        boolean result;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Checks first, so the setter runs only when data is off. If the check itself fails,
            // it reports false and the setter is attempted anyway.
            if (!isMobileDataEnabled(context)) {
                // Calls the hidden setMobileDataEnabled(true) by name. Any exception from the call
                // makes the method return false.
                ReflectUtils.invokeMethod(cm, "setMobileDataEnabled", new Object[]{true});
            }
            result = true;
        } catch (Exception e) {
            result = false;
            Logger.logThrowable(e);
        }
        return result;
    }

    /** 判断移动数据连接是否正在开启中 */
    public static boolean isMobileDataEnabled(Context context) {
        boolean result;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // If the reflective call returns null, unboxing throws NullPointerException, which the
            // catch turns into false.
            result = (Boolean) ReflectUtils.invokeMethod(cm, "getMobileDataEnabled");
        } catch (Exception e) {
            result = false;
            Logger.logThrowable(e);
        }
        return result;
    }

    /**
     * The enable path delegates to enableMobileData. The disable path calls the setter directly
     * without checking the current state first.
     */
    public static boolean applyNetworkState(Context context, boolean enable) {
        if (enable) {
            return enableMobileData(context, true);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            ReflectUtils.invokeMethod(cm, "setMobileDataEnabled", new Object[]{false});
            return true;
        } catch (Exception e) {
            Logger.logThrowable(e);
            return false;
        }
    }

    /**
     * 设置GPS状态
     */
    @Deprecated
    public static void toggleGps(Context context, boolean enable) {
        // The setting lists the allowed location providers, so a substring test for "gps" decides
        // whether GPS is currently on.
        String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (provider.contains("gps") != enable) { // 当前状态与目标不同时才切换
            // Targets the system Settings app's widget provider by explicit class name, so the
            // broadcast only acts where that component exists.
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            context.sendBroadcast(poke);
        }
    }

    /** GPS服务是否开启 */
    public static boolean isGpsEnabled(Context context) {
        // Checks only the GPS provider, unlike isLocationEnabled, which also accepts the network
        // provider.
        LocationManager lm = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 判断"无线网络"与"全球卫星定位系统GPS"是否至少有一个开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough: GPS off with network on still returns true.
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * 获取系统的飞行模式设置
     *
     * @param context
     * @return true 开启飞行模式; false 关闭飞行模式
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAirplaneModeOn(Context context) {
        // Levels above 17 read the Global key and level 17 or lower reads the System key. A
        // missing value defaults to 0, which reads as off.
        int value = (int) ((Build.VERSION.SDK_INT > 17) ?
                Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) :
                    Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));
            return value == 1;
    }

    /**
     * 设置系统的飞行模式 (写入值0)
     * @return true 写入成功并已广播; false 写入失败
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean enableAirplaneMode(Context context) {
            // Level 17 takes the Global branch here but the System branch in isAirplaneModeOn.
            boolean success = (Build.VERSION.SDK_INT < 17) ?
                    Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) :
                        Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
                    // Broadcasts only after a successful write. A failed write returns false
                    // without any broadcast.
                    if (success) {
                        // 开关后需要广播
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        context.sendBroadcast(intent);
                        return true;
                    }
                    return false;
    }

    /**
     * 控制通知状态栏的显示
     * @param show true：显示, false：隐藏
     * @return 始终返回false
     */
    public static boolean setNotificationPanel(Context context, boolean show) {
        // These are the method names for level 17 and above; below 17 they are replaced with
        // expand and collapse.
        String showMethod = "expandNotificationsPanel";
        String hideMethod = "collapsePanels";
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        try {
            if (sdkVersion < 17) {
                showMethod = "expand";
                hideMethod = "collapse";
            }
            // Gets the status bar service by its string name and invokes the chosen no-argument
            // method on it. Missing methods or permission errors are logged.
            Object statusSevice = context.getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            statusbarManager
            .getMethod((!show) ? hideMethod : showMethod)
            .invoke(statusSevice);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return false;
    }

}
