/*
 * Background thread that uploads the connected network for sharing when the result's isCanShare
 * allows it, otherwise reporting share failure -44 to the callback. The upload uses the auth
 * store's last location.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

class ShareThread extends Thread {
    final ConnectAdmin admin;
    private final KScanResult scanResult;
    private final ConnectCallback callback;

    ShareThread(ConnectAdmin connectAdmin, KScanResult result, ConnectCallback connectCallback) {
        this.admin = connectAdmin;
        this.scanResult = result;
        this.callback = connectCallback;
    }

    @Override
    public void run() {
        if (this.scanResult.isCanShare) {
            WifiShareUploader.shareWifi(admin.mContext, this.admin.store.getLastLocation(), this.scanResult, callback);
        } else {
            JalsavelSdk.log("不可分享+++++++");
            this.callback.onWifiShareFailure(-44);
        }
    }
}
