/*
 * Periodic check that KsWifiConnector schedules under the task name "future" after a portal login
 * succeeds. It compares the connected Wi-Fi SSID, with quotes stripped, against the connector's
 * connecting record. While they match, it opens a card and re-runs portal login if PortalClient
 * asks for one, then sends a heartbeat. When WifiInfo is null or the SSIDs differ, it sends one
 * offline notice, cancels its own "future" task and clears the record.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.net.wifi.WifiInfo;

import com.dallario.wifi.PortalClient;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.util.AccountUtils;
import com.fenbelor.kuaishanglib.util.Logger;

class KsConnectionCheckTask implements Runnable {
    final KsWifiConnector owner;

    KsConnectionCheckTask(KsWifiConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            WifiInfo wifiInfo = WifiAdmin.getInstance(owner.mContext)
                    .getConnectionInfo();
            if (wifiInfo != null
                    && owner.connectingResult.SSID.equals(WifiShareUploader
                    .stripQuotes(wifiInfo.getSSID()))) {
                if (PortalClient.getInstance().needsOpenCard()) {
                    PortalClient.getInstance()
                            .openCard(
                                    KsWifiConnector.appKey,
                                    AccountUtils.getUserId(owner.mContext));
                    owner.startService();
                }
                owner.stopService();
            } else if (owner.connectingResult != null) {
                WifiShareUploader.notifyOffline(null, owner.mContext,
                        WifiShareUploader.toRecord(owner.connectingResult));
                owner.scheduler.cancelTask("future");

                owner.connectingResult = null;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
}
