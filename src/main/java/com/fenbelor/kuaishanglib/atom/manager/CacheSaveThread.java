package com.fenbelor.kuaishanglib.atom.manager;

import java.util.List;

/**
 * 缓存WIFI列表
 */


class CacheSaveThread extends Thread {
    final WifiAuthManager admin;
    private final List ssidList;

    CacheSaveThread(WifiAuthManager admin, List ssidList) {
        this.admin = admin;
        this.ssidList = ssidList;
    }

    /**
     * Writes the scan list to the portal store on its own thread rather than the caller's.
     */
    @Override
    public void run() {
        admin.portalStore.cacheScanResults(ssidList);
    }
}
