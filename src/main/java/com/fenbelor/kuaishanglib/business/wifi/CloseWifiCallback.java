package com.fenbelor.kuaishanglib.business.wifi;

import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;

/**
 * Adds no behaviour: both overrides only delegate, so disconnect events get ConnectCallback's base
 * handling.
 */
class CloseWifiCallback extends ConnectCallback {
    final WifiService wifiService;

    CloseWifiCallback(WifiService wifiService, Session session) {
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
