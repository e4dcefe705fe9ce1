/*
 * Timer task armed by WifiinConnector.disconnect. When it fires while a logout record exists and
 * Wi-Fi is still connected, it reads the current SSID and strips its quotes. If the SSID equals
 * the logout record's SSID, it disconnects Wi-Fi. It then stops the shared timer, so one firing
 * ends the timeout. A null logout record or a disconnected Wi-Fi skips straight to that stop.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

import java.util.TimerTask;

class WifiinDisconnectTimeoutTask extends TimerTask {
    final WifiinConnector owner;

    WifiinDisconnectTimeoutTask(WifiinConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (owner.logoutResult != null) {
            if (WifiAdmin.getInstance(owner.mContext).isWifiConnected()) {
                String SSID = WifiAdmin.getInstance(owner.mContext)
                        .getConnectionInfo().getSSID();
                if (SSID != null) {
                    SSID = WifiShareUploader.stripQuotes(SSID);
                    // Only the network that was being logged out of is dropped.
                    if (SSID.equals(owner.logoutResult.SSID)) {
                        if (JalsavelSdk.isDebugMode())
                            JalsavelSdk.log("WIFIIN 超时 断开wifi-ssid" + SSID);
                        WifiAdmin.getInstance(owner.mContext).disconnect();
                    }
                }
            }
        }
        WifiShareUploader.TaskTimer.stop();
    }

}
