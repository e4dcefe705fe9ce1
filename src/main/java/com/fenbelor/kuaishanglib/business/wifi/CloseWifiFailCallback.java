package com.fenbelor.kuaishanglib.business.wifi;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;

/**
 * Same as CloseWifiCallback. Both overrides only call super, so disconnect events get the base
 * handling.
 */
class CloseWifiFailCallback extends ConnectCallback {
    final WifiService wifiService;

    CloseWifiFailCallback(WifiService wifiService, Session session) {
        super(session);
        this.wifiService = wifiService;
    }

    @Override
    public void onStatusMessage(String msg, boolean doVesBroadcast) {

        super.onStatusMessage(msg, doVesBroadcast);
    }

    @Override
    public void onDisconnected(String oldSSID, boolean success) {

        super.onDisconnected(oldSSID, success);
    }
}
