package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.http.HttpUtil;

/**
 * 共享线程
 */

class ShareResultThread extends Thread {
    private final KScanResult scanResult;
    private final ConnectCallback callback;
    final WifiConnectListener listener;

    ShareResultThread(WifiConnectListener listener, KScanResult scanResult, ConnectCallback callback) {
        this.listener = listener;
        this.scanResult = scanResult;
        this.callback = callback;
    }

    /**
     * Runs off the callback thread. Shareable results are shared as a clone after it is removed
     * from the local results. Others report -44 through onWifiShareFailure.
     */
    @Override
    public void run() {

        if (scanResult.isCanShare) {
            HttpUtil.executeWithTimeout(3, "");
            KScanResult localResult = (KScanResult) scanResult.clone();
            WifiAuthManager.removeLocalResult(localResult);
            WifiShareUploader.shareWifi(listener.manager.mContext, listener.manager.store.getLastLocation(), localResult, callback);
        } else {
            JalsavelSdk.log("不可分享---");
            if (callback != null) {
                callback.onWifiShareFailure(-44);
            }
        }
    }
}
