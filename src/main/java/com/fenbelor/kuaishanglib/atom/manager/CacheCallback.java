package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.Session;

import java.util.List;

/**
 * 缓存回调
 */


class CacheCallback extends ConnectCallback {

    private final ConnectCallback callback;
    private final List ssidList;
    final WifiAuthManager admin;

    /**
     * Wraps the outer callback. Any SSID status or result, success or not, re-sends the full
     * merged list through onScanned. The ssid and isSuccess arguments are not used.
     */
    CacheCallback(WifiAuthManager admin, Session session, ConnectCallback callback, List ssids) {
        super(session);
        this.admin = admin;
        this.callback = callback;
        this.ssidList = ssids;
    }


    @Override
    public void onDisconnectSuccess(String ssid, boolean isSuccess) {
        if (callback != null) {
            callback.onScanned(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
        }
    }

    @Override
    public void onDisconnectFailure(String ssid, boolean isSuccess) {
        if (callback != null) {
            callback.onScanned(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
        }
    }
}
