/*
 * Web-view load callback that runs a portal logout script and reports the outcome. jsPlug builds
 * the script from four parts: a data object marking logout, a debug flag, a logging hook into
 * window.local_obj, and the result's portalContext appended verbatim. success and error notify
 * ConnectAssist and then the ConnectCallback, with requiredAuth reported as true either way.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.connect.WebViewManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

class DisconnectCallback implements WebViewManager.LoadCallback {
    final ConnectAdmin admin;
    private final KScanResult scanResult;
    private final ConnectCallback callback;

    DisconnectCallback(ConnectAdmin admin, KScanResult scanResult, ConnectCallback callback) {

        this.admin = admin;
        this.scanResult = scanResult;
        this.callback = callback;
    }

    @Override
    public boolean isFinished() {
        // Returns false, where both login callbacks return true.
        return false;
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
        resp.append("javascript: var kkg6_data = {'kkg6_islogin':'false'}; ");
        resp.append(isDebug);
        resp.append("var kkg6_jslog=function(msg){if(kkg6_debug){window.local_obj.jslog(msg)}}; ");
        // portalInfo is non-null here because disconnectWifi only creates this callback when
        // portalContext is non-empty.
        String cont = this.scanResult.portalInfo.portalContext;
        resp.append(cont);
        JalsavelSdk.log("\njs data logout : " + resp.toString() + "\n");
        return resp.toString();
    }

    @Override
    public void success(String msg) {
        JalsavelSdk.log("WebViewManager-onDisconnectSuccess");
        this.admin.recorder.disconnectIfSsidMatches(scanResult.SSID);
        if (this.callback != null) {
            this.callback.onDisconnectSuccess(scanResult.SSID, true);
        }
    }

    @Override
    public void error(int state) {
        JalsavelSdk.log("WebViewManager-onDisconnectError");
        // The SSID is passed to disconnectIfSsidUnchecked here, where success uses
        // disconnectIfSsidMatches.
        this.admin.recorder.disconnectIfSsidUnchecked(scanResult.SSID);
        if (this.callback != null) {
            // The state code is stored on the session before onDisconnectFailure, in the same
            // order as tryNextWifi.
            this.callback.getSession().setState(state);
            this.callback.onDisconnectFailure(scanResult.SSID, true);
        }
    }
}
