/*
 * Web-view load callback for the portal login that follows a fresh wifi join;
 * WifiConnectHandler.onConnected creates it. It builds the same login script as LoginCallback
 * under a different log tag. success records the connection and reports whether an earlier network
 * was replaced. error passes the state to tryNextWifi through the handler's ConnectAdmin.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.connect.WebViewManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.List;

class PortalLoginCallback implements WebViewManager.LoadCallback{
    final WifiConnectHandler handler;
    private final ConnectCallback callback;
    private final KScanResult scanResult;
    /**
     * Holds the quoted SSID of the network joined before this one, or nothing, as filled by
     * connectWifi.
     */
    private final List ssidList;

    PortalLoginCallback(WifiConnectHandler connectHandler, ConnectCallback connectCallback, KScanResult result, List ssidList2) {
        this.handler = connectHandler;
        this.callback = connectCallback;
        this.scanResult = result;
        this.ssidList = ssidList2;
    }

    @Override
    public boolean isFinished() {
        return true;
    }

    @Override
    public String jsPlug() {
        String isDebug;
        if (JalsavelSdk.isDebugMode()) {
            isDebug = "var kkg6_debug = true; ";
        } else {
            isDebug = "var kkg6_debug = false; ";
        }
        StringBuilder resp = new StringBuilder();
        resp.append("javascript: var kkg6_data = {'kkg6_username':'" + ConnectAdmin.escapeJs(scanResult.cardNo) + "','kkg6_password':'" + ConnectAdmin.escapeJs(ConnectAdmin.plainPassword(scanResult)) + "','kkg6_islogin':'true'}; ");
        resp.append(isDebug);
        resp.append("var kkg6_jslog=function(msg){if(kkg6_debug){window.local_obj.jslog(msg)}}; ");
        resp.append(this.scanResult.portalInfo.portalContext);
        JalsavelSdk.log("\njs data login-2 : " + this.scanResult.portalInfo.portalContext + "\n");
        return resp.toString();
    }

    @Override
    public void success(String msg) {
        // The recorder is updated before the callback hears of success, as in LoginCallback.
        this.handler.admin.recorder.handleConnected(this.callback, this.scanResult);
        if (this.callback != null) {
            // A non-empty ssidList means another network was connected before this one, so
            // onConnectionSuccess gets false. Otherwise it gets true.
            if (ssidList.size() > 0) {
                this.callback.onConnectionSuccess(this.scanResult, false);
            } else {
                this.callback.onConnectionSuccess(this.scanResult, true);
            }
        }
    }

    @Override
    public void error(int state) {
        // No alternatives are passed, so the report carries only the stored results.
        this.handler.admin.tryNextWifi(state, this.scanResult, callback, null);
    }
}
