/*
 * Provides a process-wide WiFi facade that starts each operation on a new background thread, so
 * the calling thread returns at once. Every task reads the shared JalsavelSdk through the sdk
 * field and calls one method on it with the caller's callback. Tasks are not queued, so two calls
 * can run at the same time.
 */
package com.fenbelor.kuaishanglib.api.wifi;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

public class AsyncWifiSdk {
    private static AsyncWifiSdk instance = null;
    /**
     * Static, so the Context from the first getInstance call is kept for the life of the process.
     */
    private static Context mContext = null;
    JalsavelSdk sdk = null;

    private AsyncWifiSdk(Context context) {
        mContext = context;
        sdk = JalsavelSdk.getInstance(mContext);
    }

    /**
     * Not synchronized: two threads calling this at the same time for the first time could each
     * build an instance. Later calls ignore their context argument.
     */
    public static AsyncWifiSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncWifiSdk(context);
        }

        return instance;
    }

    /**
     * Runs synchronously on the caller's thread, unlike the task-based methods below.
     */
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
            new LoginTask(this, username, pwd, notifyCallback).start();
    }

    /**
     * Runs HeartbeatTask, whose run method calls sdk.logout.
     */
    public void refreshStatus() {
        if (sdk != null)
            new HeartbeatTask(this).start();
    }

    public void requestServerList(ScanCallbackAdapter scanCallback) {
        if (sdk != null)
            new RequestServerListTask(this, scanCallback).start();
    }

    /**
     * Runs SubmitReportTask, which calls sdk.intelligentConnect.
     */
    public void submitReport(ScanCallbackAdapter scanCallback) {
        if (sdk != null)
            new SubmitReportTask(this, scanCallback).start();
    }

    public void connectTo(KScanResult wifi, String pwd, boolean useCache, ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            new ConnectTask(this, wifi, pwd, useCache, connectionCallback).start();
    }

    public void queryFee(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            new QueryFeeTask(this, connectionCallback).start();
    }

    /**
     * Runs SyncListTask, which calls sdk.openWifiNotification; release calls
     * closeWifiNotification.
     */
    public void syncList(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            new SyncListTask(this, connectionCallback).start();
    }

    public void disconnectWifi(ScanCallbackAdapter connectionCallback) {
        if (sdk != null)
            new DisconnectTask(this, connectionCallback).start();
    }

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
