package com.fenbelor.kuaishanglib.atom.manager;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.util.List;

/**
 * 连接监听回调
 */

class WifiConnectListener extends WifiAdmin.WifiStateListener {

    private final KScanResult scanResult;
    private final ConnectCallback callback;
    private final boolean allowRetry;
    private final List ssidList;
    private final List candidates;
    final ConnectAdmin manager;
    private final String password;


    /**
     * Inner class of WifiAdmin. wifiAdmin.super() binds this listener to that outer instance, so
     * wifiAdmin must not be null.
     */
    WifiConnectListener(ConnectAdmin manager, WifiAdmin wifiAdmin, KScanResult scanResult, ConnectCallback callback, boolean allowRetry, List ssids, List candidates, String password) {
        wifiAdmin.super();
        this.manager = manager;
        this.scanResult = scanResult;
        this.callback = callback;
        this.allowRetry = allowRetry;
        this.ssidList = ssids;
        this.candidates = candidates;
        this.password = password;
    }

    //连接成功
    @Override
    public void onConnected(WifiInfo info) {
        super.onConnected(info);
        JalsavelSdk.log("connectWifi-onWifiConnectSuccess：" + scanResult.SSID);
        // Carrier SSIDs still need an account login after association, so success is reported by
        // the login flow, not here.
        if (CarrierSsidFilter.isCarrierSsid(scanResult.SSID)) {
            if (callback != null) {
                callback.onConnectionUpdate(7, "开始登录,请稍等...");
            }
            manager.connector.login(manager.store.getLastLocation(), scanResult, callback);
        } else {
            manager.store.startPortalSync();
            // Uses the same lock as WifiAuthManager. Only a server-matched result becomes current;
            // any other result clears it.
            synchronized (WifiAuthManager.getSharedLock()) {
                if (scanResult.serverMatched) {
                    WifiAuthManager.setCurrentResult(scanResult);
                } else {
                    WifiAuthManager.setCurrentResult(null);
                }
            }
            //本地缓存
            if (scanResult.serverMatched) {
                manager.portalStore.saveScanResult(scanResult);
            } else if (allowRetry && !scanResult.serverMatched) {
                new ShareResultThread(this, scanResult, callback).start();
            }
            manager.recorder.record(callback, scanResult);
            if (callback != null) {
                // The second argument is true only when ssidList is empty.
                if (ssidList.size() > 0) {
                    callback.onConnectionSuccess(scanResult, false);
                } else {
                    callback.onConnectionSuccess(scanResult, true);
                }
            }
        }

    }

    //连接进度
    @Override
    public void onConnectProgress(int progress) {

        super.onConnectProgress(progress);
        if (callback != null) {
            callback.onConnectionUpdate(progress, StatusCodes.getConnectStateMessage(progress));
        }
    }

    //连接失败
    @Override
    public void onConnectFailure(int result) {
        super.onConnectFailure(result);
        JalsavelSdk.log("connectWifi-onWifiConnectFailure：" + scanResult.SSID);
        // Only non-carrier, server-matched networks are retried here, with the next entry of their
        // password list.
        if (!CarrierSsidFilter.isCarrierSsid(scanResult.SSID) && scanResult.serverMatched) {
            if (scanResult.passwordList.size() > 0) {
                manager.connectWifiInternal(scanResult, candidates, allowRetry, callback);
                return;
            } else if (scanResult.encryption != WifiEncryption.OPEN) {
                // Code -32 caches a clone under SSID + BSSID + scan password, e.g. "Cafe" +
                // "aa:bb:cc:dd:ee:ff" + "123". The clone carries this listener's password, not the
                // scan password.
                if (result == -32) {
                    String key = scanResult.SSID + (scanResult.BSSID == null ? "" : scanResult.BSSID);
                    key += (scanResult.password == null ? "" : scanResult.password);
                    KScanResult walReasonResult = (KScanResult) scanResult.clone();
                    walReasonResult.password = password;
                    WifiAuthManager.markCached(key, walReasonResult);
                }
            }
        }

        if (candidates != null) {
            if (candidates.size() > 0) {
                // When the counter goes above 1, the candidate walk stops. The counter is reset,
                // -4 is reported and the first ssidList entry is reconnected.
                if (manager.store.incrementCounter() > 1) {
                    manager.store.resetCounter();
                    manager.tryNextWifi(-4, scanResult, callback, null);
                    if (ssidList.size() > 0) {
                        manager.wifiAdmin.reconnect((String) ssidList.get(0));
                    }
                } else {
                    JalsavelSdk.log("connectWifi-connectCount:" + manager.store.getCounter());
                    // Removes the head of candidates, so each candidate is tried at most once.
                    KScanResult tmp = (KScanResult) candidates.remove(0);
                    if (tmp != null && !TextUtils.isEmpty(tmp.SSID)) {
                        JalsavelSdk.log("connectWifi-尝试连接下一个： " + tmp.SSID);
                        if (CarrierSsidFilter.isCarrierSsid(tmp.SSID)) {
                            manager.connectAccount(tmp, candidates, callback);
                        } else {
                            manager.connectWifiInternal(tmp, candidates, allowRetry, callback);
                        }
                    } else {
                        manager.tryNextWifi(-4, null, callback, null);
                    }
                }
            } else {
                // With no candidates left, or none given, the original failure code is reported
                // and the first ssidList entry, if any, is reconnected.
                manager.tryNextWifi(result, scanResult, callback, null);
                if (ssidList.size() > 0) {
                    manager.wifiAdmin.reconnect((String) ssidList.get(0));
                }
            }
        } else {
            manager.tryNextWifi(result, scanResult, callback, null);
            if (ssidList.size() > 0) {
                manager.wifiAdmin.reconnect((String) ssidList.get(0));
            }
        }
    }

}
