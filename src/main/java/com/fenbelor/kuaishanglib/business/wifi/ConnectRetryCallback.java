/*
 * Wraps the caller's ConnectCallback for the connect started by
 * WifiService.wifiShakeConnectWithResults (path 1002) and turns low-level connect events into
 * intelligent-connect events. Success and failure run the base ConnectCallback handling first and
 * then notify the listener. Success becomes a switch or a connect success depending on the
 * connected flag, and failure reports the Session's state code. A null listener leaves only the
 * base handling.
 */
package com.fenbelor.kuaishanglib.business.wifi;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.Session;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

class ConnectRetryCallback extends ConnectCallback {
    final WifiService wifiService;
    /**
     * Taken from OperatorConfig.isConnected when the request was made; true selects
     * onIntelligentSwitchSuccess over onIntelligentConnectSuccess.
     */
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
                listener.onIntelligentSwitchSuccess();
            } else {
                listener.onIntelligentConnectSuccess();
            }
        }
    }

    /**
     * The listener sees the update before the base class does, which is the reverse of the order
     * used for success and failure.
     */
    @Override
    public void onConnectionUpdate(int connectDataStatusUrl, String ssid) {
        if (listener != null) {
            listener.onConnectionUpdate(connectDataStatusUrl, ssid);
        }
        super.onConnectionUpdate(connectDataStatusUrl, ssid);

    }

    @Override
    public void onConnectionFailure(BDLocation location, KScanResult scanResult, List<KScanResult> history) {
        super.onConnectionFailure(location, scanResult, history);
        if (listener != null) {
            listener.onIntelligentConnectFailure(this.getSession().getState());
        }
    }
}
