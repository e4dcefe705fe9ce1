package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

/**
 * Loads cached scan results for ssidList and adds to cachedAuthList only those not already in it.
 */
class CacheLoadThread extends Thread {
    private final List ssidList;
    private final ConnectCallback callback;

    final WifiAuthManager admin;

    CacheLoadThread(WifiAuthManager admin, List ssidList, ConnectCallback callback) {
        this.admin = admin;
        this.ssidList = ssidList;
        this.callback = callback;
    }

    @Override
    public void run() {
        List cachedList = admin.portalStore.findScanResultsByEntries(ssidList);
        if (cachedList == null || cachedList.size() <= 0) {
            // An empty cache reports -4 but falls through, so a non-null callback still gets the
            // merged list.
            admin.reportErrorCode(callback, -4);
        } else {
            JalsavelSdk.log("ContextVariableAdmin 获取本地缓存列表：" + cachedList);
            synchronized (WifiAuthManager.cachedAuthList) {
                for (KScanResult result : (List<KScanResult>) cachedList) {
                    if (!WifiAuthManager.cachedAuthList.contains(result)) {
                        WifiAuthManager.cachedAuthList.add(result);
                    }
                }
            }
        }

        JalsavelSdk.log("ContextVariableAdmin 获取本地缓存后同步系统缓存队列：" + WifiAuthManager.cachedAuthList);
        if (callback != null) {
            callback.onScanned(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
        }
    }
}
