/*
 * Checks on a worker thread whether the device is still joined to the scanned hotspot before
 * asking for a portal login. If it is, notifyCardRenew gets a ConnectResultCallback that logs in
 * for each record it receives. Otherwise the hotspot is reported offline and the "future" task is
 * cancelled. Any exception, such as from a null ssid, is logged and dropped.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.util.StatusCodes;

/**
 * 连接wifi线程
 */
class WifiConnectRunnable implements Runnable {
    final OwnCardLoginTask manager;
    private final SsidInfo2 scan;

    WifiConnectRunnable(OwnCardLoginTask manager, SsidInfo2 info) {
        this.manager = manager;
        scan = info;
    }

    @Override
    public void run() {
        try {
            WifiManager localWifiManager = WifiAdmin.getWifiManager(manager.owner.mContext);
            WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
            if ((localWifiInfo != null)
                    && (scan.ssid.equals(WifiShareUploader.stripQuotes(localWifiInfo.getSSID())))) {
                WifiShareUploader.notifyCardRenew(manager.owner.mContext,
                        scan, new ConnectResultCallback(this));
            } else {
                // 当前连接的不是该热点
                WifiShareUploader.notifyOffline(null,
                        manager.owner.mContext, scan);
                manager.owner.connectState.cancelTask("future");
            }
        } catch (Exception ex) {
            JalsavelSdk.log(StatusCodes.stackTraceToString(ex));
        }
    }

}
