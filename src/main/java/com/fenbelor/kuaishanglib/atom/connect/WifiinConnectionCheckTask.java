/*
 * Periodic check that WifiinConnector schedules under the name "future" after a successful
 * connect, to detect leaving the connected network. When WifiInfo is null, or the current SSID
 * with quotes stripped differs from the connecting record's SSID, it sends an offline notice for
 * that record. It then cancels its own "future" task and clears the record, so later runs send
 * nothing more.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import android.net.wifi.WifiInfo;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.util.StatusCodes;

class WifiinConnectionCheckTask implements Runnable {
    final WifiinConnector owner;

    WifiinConnectionCheckTask(WifiinConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try{
            JalsavelSdk.log("wifiin  Runnable start PublicOperationAdmin.wifiDisconRpt ");
            WifiInfo wifiInfo = WifiAdmin.getInstance(owner.mContext)
                    .getConnectionInfo();
            if (wifiInfo == null
                    || (owner.connectingResult != null
                    && !owner.connectingResult.SSID.equals(WifiShareUploader
                    .stripQuotes(wifiInfo.getSSID())))) {
                if (owner.connectingResult != null) {
                    WifiShareUploader.notifyOffline(null, owner.mContext,
                            WifiShareUploader.toRecord(owner.connectingResult));
                    owner.scheduler.cancelTask("future");
                    owner.connectingResult = null;
                }
            }
        }catch(Exception e){
            JalsavelSdk.log(StatusCodes.stackTraceToString(e));
        }
    }
}
