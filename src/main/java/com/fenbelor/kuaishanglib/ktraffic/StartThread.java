/*
 * Worker for KtrafficManager.start that uses the VPN state to choose between beginning a login and
 * connect, reporting done, or reporting a connection already in progress. With state 0 it
 * optionally waits, then runs getErrorCode. If that gives 0, it reports progress 15 and hands off
 * to submitRequest with a StartCallback, which continues asynchronously.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import android.app.Activity;
import android.os.SystemClock;

import com.fenbelor.kuaishanglib.util.StatusCodes;

class StartThread extends Thread {

    final KtrafficManager manager;
    private final KtrafficCallbackDispatcher callback;
    private final Activity activity;
    /**
     * Holds the handleWifi result from KtrafficManager.start.
     */
    private final boolean delayBeforeStart;
    private final String ssid;

    StartThread(KtrafficManager _this, ThreadGroup group, String name, boolean isKkg6Wifi, KtrafficCallbackDispatcher callbackDispather, String operator,
        Activity context) {
        super(group, name);
        manager = _this;
        delayBeforeStart = isKkg6Wifi;
        callback = callbackDispather;
        ssid = operator;
        activity = context;

    }

    @Override
    public void run() {
        // getKsState() is read again in the else-if, so its value can change between the two reads.
        if (manager.vpnManager.getKsState() == 0) {
            if (delayBeforeStart) {
                // 刚从 Wi-Fi 切换时等待 5 秒
                SystemClock.sleep(5000);
            }
            int errorCode = manager.getErrorCode();
            if (errorCode == 0) {
                callback.dispatchExecuting(15, StatusCodes.getConnectStateMessage(15));
                manager.loginManager.submitRequest(ssid, new StartCallback(this, activity, callback));
            } else {
                callback.dispatchFailure(errorCode, StatusCodes.describeCode(errorCode));
            }
        } else if (manager.vpnManager.getKsState() == 2) {
            // A getKsState() value of 2 reports done at once, without logging in again.
            callback.dispatchDone();
        } else {
            // Any other state is reported as progress code 1, and nothing new is started.
            callback.dispatchExecuting(1, StatusCodes.getConnectStateMessage(1));
        }
    }
}
