package com.fenbelor.kuaishanglib.business.wifi;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

/**
 * Callback for shake path 1002. It behaves like ConnectSuccessCallback and also relays connection
 * status.
 */
class ConnectRetryCallback extends ConnectCallback {
    final WifiService wifiService;
    private final boolean connected;
    private final ConnectCallback listener;

    ConnectRetryCallback(WifiService wifiService, Session session, ConnectCallback listener, boolean isConnected) {
        super(session);
        this.wifiService = wifiService;
        this.listener = listener;
        this.connected = isConnected;
    }

    @Override
    public void onConnectionSuccess(KScanResult connectedWifi, boolean isConnectSuccess) {
        JalsavelSdk.log("**onConnectionSuccess** isConnectSuccess = " + isConnectSuccess);
        super.onConnectionSuccess(connectedWifi, isConnectSuccess);
        JalsavelSdk.log("**onConnectionSuccess** listener = " + listener);
        if (listener != null) {
            if (connected) {
                listener.onReconnected();
            } else {
                listener.onConnected();
            }
        }
    }

    @Override
    public void onConnectStatus(int connectDataStatusUrl, String ssid) {
        if (listener != null) {
            listener.onConnectStatus(connectDataStatusUrl, ssid);
        }
        super.onConnectStatus(connectDataStatusUrl, ssid);

    }

    @Override
    public void onLocated(BDLocation location, KScanResult scanResult, List<KScanResult> history) {
        super.onLocated(location, scanResult, history);
        if (listener != null) {
            listener.onShakeConnectResult(this.getSession().getState());
        }
    }
}
