/*
 * Process-wide entry point for the mobile-data VPN. Each public action (start, stop, destroy,
 * isUse) wraps the caller's listener in a new KtrafficCallbackDispatcher and runs the work on a
 * new thread in one shared ThreadGroup. Those threads read and write the package-private fields
 * directly: vpnManager for the Ks3Gnet connection, authInfo filled by StartCallback, and
 * connectState, which VpnCallback checks before reporting done. Login state, network checks and
 * the operator code come from WifiAuthManager and NetworkUtils.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiDataCache;
import com.fenbelor.kuaishanglib.util.NetworkUtils;

import de.blinkt.openvpn.Ks3Gnet;

import org.jetbrains.annotations.NotNull;

public class KtrafficManager {
    /**
     * Static so the thread and callback classes can reach it; each new manager overwrites it with
     * its own constructor's context.
     */
    static Context mContext;
    private static String tag = "Ktraffic";
    static KtrafficManager instance;

    private ThreadGroup threadGroup;
    Ks3Gnet vpnManager;
    WifiDataCache sdkManager;
    WifiAuthManager loginManager;

    /**
     * Null until StartCallback saves a verified login response; isOnVpnNetwork returns false while
     * it is null.
     */
    VpnConfig authInfo;

    /**
     * Set to 1 by StartCallback just before connecting, and to 0 by stop and destroy.
     * VpnCallback.onExitDone only reports done while it is 0.
     */
    int connectState = 0;

    private KtrafficManager(Context context) {
        mContext = context;
        threadGroup = new ThreadGroup("kkg6_Ktraffic");
        vpnManager = Ks3Gnet.getInstance();
        sdkManager = WifiDataCache.getInstance(context);
        loginManager = WifiAuthManager.getInstance(mContext);
    }

    /**
     * Built on the first call, and later contexts are ignored. DestroyThread clears instance, so
     * the next call builds a new manager and calls Ks3Gnet.getInstance() again.
     */
    public static KtrafficManager getInstance(Context context) {
        if (instance == null) {
            instance = new KtrafficManager(context);
        }
        return instance;
    }


    public void init(@NotNull VpnListener callback) {
        InitThread init = new InitThread(this, threadGroup, "init");
        init.start();
    }

    public void setFlowEnabled(boolean enabled) {
        vpnManager.userPermissionChoise(enabled);
    }

    /**
     * Wi-Fi is switched off here, on the calling thread, before the worker starts; when that
     * happened, StartThread waits before its network checks. An empty ssid is replaced by the
     * operator code: 1, 2 or 3 for the three names in getOperatorCode, and null otherwise.
     */
    public void start(@NotNull Activity context, @NotNull String ssid, @NotNull VpnListener call) {
        if (context == null || call == null) {
            JalsavelSdk.log("async_startKtraffic call is null");
            return;
        }
        KtrafficCallbackDispatcher callback = new KtrafficCallbackDispatcher(call);
        if (TextUtils.isEmpty(ssid)) {
            ssid = getOperatorCode();
        }
        boolean isKkg6Wifi = handleWifi();
        StartThread start = new StartThread(this, threadGroup, "start", isKkg6Wifi, callback, ssid, context);
        start.start();
    }

    /**
     * Requires all six connection fields to be non-empty; vpnTestUrl and vpnReTimes are not
     * checked.
     */
    final boolean isAuthInfoValid(VpnConfig config) {
        return null != config && !TextUtils.isEmpty(config.vpnIp) && !TextUtils.isEmpty(config.vpnPort) && !TextUtils.isEmpty(config.vpnUser)
            && !TextUtils.isEmpty(config.vpnPwd) && !TextUtils.isEmpty(config.vpnCa) && !TextUtils.isEmpty(config.vpnKey);
    }

    public boolean isOnVpnNetwork() {
        if (getAuthInfo() != null) {
            String ip = NetworkUtils.getIpAddress(true);
            JalsavelSdk.log("--VPN 网段--" + getAuthInfo().vpnTestUrl);
            JalsavelSdk.log("--当前IP--" + ip);
            return !TextUtils.isEmpty(ip) && ip.startsWith(getAuthInfo().vpnTestUrl + ".");
        }
        return false;
    }

    /**
     * Each call gets its own dispatcher, so events caused by this stop reach only this listener,
     * through the VpnCallback that StopThread registers.
     */
    public void stop(@NotNull VpnListener callback) {
        if (callback == null) {
            JalsavelSdk.log("async_stopKtraffic call is null");
            return;
        }
        KtrafficCallbackDispatcher callbacks = new KtrafficCallbackDispatcher(callback);
        StopThread stopVpn = new StopThread(this, threadGroup, "stop", callbacks);
        stopVpn.start();
    }

    public void destroy(@NotNull VpnListener callback) {
        if (callback == null) {
            JalsavelSdk.log("async_destroyKtraffic call is null");
            return;
        }
        KtrafficCallbackDispatcher call = new KtrafficCallbackDispatcher(callback);
        DestroyThread destroy = new DestroyThread(this, threadGroup, "destroy", call);
        destroy.start();
    }

    public void isUse(@NotNull VpnListener callback) {
        if (callback == null) {
            JalsavelSdk.log("async_isUseKtraffic call is null");
            return;
        }
        KtrafficCallbackDispatcher call = new KtrafficCallbackDispatcher(callback);
        IsUseThread thread = new IsUseThread(this, threadGroup, "isUse", call);
        thread.start();
    }

    public ThreadGroup getThreadGroup() {
        return threadGroup;
    }

    /**
     * Checks run in a fixed order and the first failure wins: not logged in gives -19, no network
     * -4, no mobile network -46, otherwise 0. A device that is both offline and logged out
     * therefore reports -19, not -4.
     */
    public int getErrorCode() {
        int code = 0;
        if (!isLogin()) {
            code = -19;
            return code;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            code = -4;
            return code;
        }
        if (!NetworkUtils.isMobileNetworkAvailable(mContext)) {
            code = -46;
            return code;
        }
        return code;
    }


    /**
     * Side effect: when currently on Wi-Fi, disables Wi-Fi through NetworkUtils, and returns true
     * only in that case.
     */
    public boolean handleWifi() {
        boolean flag = false;
        if (NetworkUtils.isWifi(mContext)) {
            JalsavelSdk.log("isWifi!!!");
            NetworkUtils.setWifiEnabled(mContext, false);
            flag = true;
        }
        return flag;
    }


    /**
     * Maps the operator name to 1, 2 or 3. The constant is the receiver of equals, so a null
     * operator name yields null rather than throwing.
     */
    public String getOperatorCode() {
        String retunCode = null;
        final String operator = NetworkUtils.getOperatorName(mContext);
        if (("中国移动").equals(operator)) {
            retunCode = "1";
        } else if (("中国联通").equals(operator)) {
            retunCode = "2";
        } else if (("中国电信").equals(operator)) {
            retunCode = "3";
        }
        return retunCode;
    }

    private static boolean isLogin() {
        boolean loginStatus = WifiAuthManager.isLogin(mContext);
        JalsavelSdk.log(tag + " ===  isLogin : " + loginStatus);
        return loginStatus;
    }

    public VpnConfig getAuthInfo() {
        return authInfo;
    }

    public int getConnectState() {
        return connectState;
    }

}
