package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.atom.connect.OperatorConnectCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

/**
 * 连接任务回调
 */
class ConnectTaskCallback extends OperatorConnectCallback {
    private final KScanResult scanResult;
    private final ConnectCallback callback;
    private final List candidates;
    final ConnectAdmin manager;

    /**
     * Bridges carrier connect events to ConnectAdmin. Every connect call made from here passes
     * retry as false.
     */
    ConnectTaskCallback(ConnectAdmin manager, KScanResult scanResult, ConnectCallback callback, List candidates) {
        this.manager = manager;
        this.scanResult = scanResult;
        this.callback = callback;
        this.candidates = candidates;
    }

    @Override
    public void onSuccess() {
        manager.connector.login(manager.store.getLastLocation(), scanResult, callback);
    }

    @Override
    public void onFail(int code, String reason) {
        // Without a callback, failures and warnings are dropped and no next network is tried.
        if (callback != null) {
            manager.tryNextWifi(code, scanResult, callback, null);
        }
    }

    @Override
    public void onWarning(int code) {
        if (callback != null) {
            manager.tryNextWifi(code, scanResult, callback, null);
        }
    }

    @Override
    public void onConnectStarted() {
        manager.connectWifiInternal(scanResult, candidates, false, callback);
    }

    @Override
    public void onNoAuthNeeded() {
        manager.connectWifiInternal(scanResult, candidates, false, callback);
    }

    @Override
    public void onAuthSuccess() {
        // Auth success goes through connectWifi. Started and no-auth events go straight to
        // connectWifiInternal.
        manager.connectWifi(scanResult, candidates, false, callback);
    }
}
