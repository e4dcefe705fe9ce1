/*
 * Disconnect callback that WifiService.closeWifiFailed (path 1902) passes to
 * ConnectAdmin.disconnect. Like CloseWifiCallback, both overrides only forward to ConnectCallback,
 * so events get the base handling for the Session.
 */
package com.fenbelor.kuaishanglib.business.wifi;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;

class CloseWifiFailCallback extends ConnectCallback {
    final WifiService wifiService;

    CloseWifiFailCallback(WifiService wifiService, Session session) {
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
