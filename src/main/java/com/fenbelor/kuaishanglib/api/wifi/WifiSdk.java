/*
 * Provides a process-wide WiFi facade that calls JalsavelSdk directly on the caller's thread, so
 * each method returns only after the SDK call returns. Each method checks the sdk field and
 * forwards to one SDK method with the caller's callback. It adds automatic scanning and
 * connectWithMode, which AsyncWifiSdk lacks, and its method names do not always match the SDK
 * calls they make.
 */
package com.fenbelor.kuaishanglib.api.wifi;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.KsOccMode;

public class WifiSdk {
    private static WifiSdk instance = null;
    /**
     * Static, so only the first caller's Context is kept.
     */
    private static Context mContext = null;
    private JalsavelSdk sdk = null;

    private WifiSdk(Context context) {
        mContext = context;
        sdk = JalsavelSdk.getInstance(mContext);
    }

    /**
     * Not synchronized, so simultaneous first calls from two threads could create two instances;
     * later context arguments are ignored.
     */
    public static WifiSdk getInstance(Context context) {
        if (instance == null) {
            instance = new WifiSdk(context);
        }

        return instance;
    }

    public void init() {
        if (sdk != null)
            sdk.init();
    }

    public void destroy() {
        if (sdk != null)
            sdk.destroy();
    }

    public void login(String username, String pwd, ScanCallbackAdapter notifyCallback) {
        if (sdk != null)
            sdk.login(true, username, pwd, notifyCallback);
    }

    /**
     * Calls sdk.logout, not a status query.
     */
    public void refreshStatus() {
        if (sdk != null)
            sdk.logout();
    }

    public void requestServerList(ScanCallbackAdapter scanCallback) {
        if (sdk != null)
            sdk.manualScanWifi(scanCallback);
    }

    /**
     * Starts automatic scanning with a fixed first argument of 30; the caller cannot change it.
     */
    public void scanWifi(ScanCallbackAdapter scanCallback) {
        if (sdk != null)
            sdk.startAutoWifiScan(30, scanCallback);
    }

    /**
     * Stops the automatic scan that scanWifi started.
     */
    public void submitReport(ScanCallbackAdapter scanCallback) {
        if (sdk != null)
            sdk.stopAutoWifiScan(scanCallback);
    }

    /**
     * Forwards to sdk.intelligentConnect.
     */
    public void fetchUploadResult(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            sdk.intelligentConnect(connectionCallback);
    }

    public void connectTo(KScanResult wifi, String pwd, boolean useCache, ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            sdk.connect(wifi, pwd, useCache, connectionCallback);
    }

    /**
     * The KsOccMode value is passed straight to connectOccWifi without any check here.
     */
    public void connectWithMode(KScanResult scanResult, KsOccMode mode, ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            sdk.connectOccWifi(scanResult, mode, connectionCallback);
    }

    public void queryFee(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            sdk.queryAccountInfo(connectionCallback);
    }

    public void syncList(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            sdk.openWifiNotification(connectionCallback);
    }

    public void disconnectWifi(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            sdk.disconnect(connectionCallback);
    }

    /**
     * Closes the notification that syncList opened through openWifiNotification.
     */
    public void release() {
        if (sdk != null)
            sdk.closeWifiNotification();
    }

    public static void setDebugMode(boolean isDebug) {
        JalsavelSdk.setDebugMode(isDebug);
    }

    public static boolean isDebugMode() {
        return JalsavelSdk.isDebugMode();
    }
}
