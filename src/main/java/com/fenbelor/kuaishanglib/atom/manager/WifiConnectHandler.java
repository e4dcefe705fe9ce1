/*
 * Listener for the asynchronous join started by ConnectAdmin.connectWifi. Progress states are
 * forwarded to the callback. Once connected it starts portal login in the web view with
 * PortalLoginCallback. On failure it reports through tryNextWifi and then removes the saved
 * configuration of the network joined before.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import android.net.wifi.WifiInfo;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.util.StatusCodes;

import java.util.List;

class WifiConnectHandler extends WifiAdmin.WifiStateListener {
    final ConnectAdmin admin;
    private final KScanResult scanResult;
    private final ConnectCallback callback;
    private final List ssidList;

    WifiConnectHandler(ConnectAdmin admin, WifiAdmin wifiAdmin, KScanResult result, ConnectCallback callback, List ssidList) {
        // WifiStateListener is an inner class of WifiAdmin, so Java needs this qualified super
        // call to bind the listener to the given WifiAdmin.
        wifiAdmin.super();
        this.admin = admin;

        this.scanResult = result;
        this.callback = callback;
        this.ssidList = ssidList;
    }

    @Override
    public void onConnected(WifiInfo connectedWifi) {
        // super runs first so the base listener's handling happens before the portal login starts.
        super.onConnected(connectedWifi);
        JalsavelSdk.log("connectWifi-onWifiConnectSuccess：" + this.scanResult.SSID);
        if (CarrierSsidFilter.isCarrierSsid(scanResult.SSID)) {
            try {
                // Carrier SSIDs wait 2 seconds on the calling thread before the page loads; an
                // interrupt just ends the wait early.
                Thread.sleep(2000);
            } catch (InterruptedException ignored) {
            }
        }
        JalsavelSdk.log("连接成功,开始portal认证!");
        this.callback.onConnectionUpdate(7, StatusCodes.getConnectStateMessage(7));
        // The page address is fixed; the login itself comes from PortalLoginCallback.jsPlug.
        this.admin.webViewManager.load("http://www.baidu.com/", new PortalLoginCallback(this, callback, scanResult, ssidList));
    }

    @Override
    public void onConnectProgress(int state) {
        super.onConnectProgress(state);
        if (callback != null) {
            callback.onConnectionUpdate(state, StatusCodes.getConnectStateMessage(state));
        }
    }

    @Override
    public void onConnectFailure(int reason) {
        super.onConnectFailure(reason);
        JalsavelSdk.log("connectWifi-onWifiConnectFailure：" + this.scanResult.SSID);
        this.admin.tryNextWifi(reason, this.scanResult, callback, null);
        // ssidList holds at most the previous network's quoted SSID; its saved config is removed
        // only after the failure has been reported.
        if (ssidList.size() > 0) {
            this.admin.wifiAdmin.removeSavedNetwork((String) ssidList.get(0));
        }
    }
}
