/*
 * Disconnect callback that WifiService.closeWifi (path 1901) passes to ConnectAdmin.disconnect.
 * Both overrides only forward to ConnectCallback, so status and disconnect events get the base
 * handling for the given Session.
 */
package com.fenbelor.kuaishanglib.business.wifi;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;

class CloseWifiCallback extends ConnectCallback {
    final WifiService wifiService;

    CloseWifiCallback(WifiService wifiService, Session session) {
        super(session);
        this.wifiService = wifiService;
    }

    @Override
    public void onStatus(String msg, boolean doVesBroadcast) {
        super.onStatus(msg, doVesBroadcast);

    }

    @Override
    public void onDisconnectSuccess(String oldSSID, boolean success) {
        super.onDisconnectSuccess(oldSSID, success);
    }
}
