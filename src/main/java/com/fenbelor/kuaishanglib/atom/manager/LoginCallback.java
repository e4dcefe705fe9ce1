/*
 * Web-view load callback that reruns portal login on a network that is already joined;
 * ConnectAdmin.connectWifi creates it. jsPlug injects the escaped account and the first decrypted
 * password with the login flag set, then appends the portal script. success records the connection
 * and reports it as already logged in, and error hands the state to tryNextWifi with no
 * alternatives.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.connect.WebViewManager;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

class LoginCallback implements WebViewManager.LoadCallback {
    final ConnectAdmin admin;
    private final ConnectCallback callback;
    private final KScanResult scanResult;


    LoginCallback(ConnectAdmin admin, ConnectCallback connectCallback, KScanResult result) {
        this.admin = admin;
        this.callback = connectCallback;
        this.scanResult = result;
    }

    @Override
    public void success(String msg) {
        // The recorder is updated before the callback hears of success.
        admin.recorder.handleConnected(this.callback, this.scanResult);
        if (this.callback != null) {
            this.callback.onConnectionSuccess(this.scanResult, true);
        }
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
        // Credentials are escaped so a quote or backslash cannot end the JS string literal. The
        // page gets the plain password (result.password decrypted).
        resp.append("javascript: var kkg6_data = {'kkg6_username':'" + ConnectAdmin.escapeJs(scanResult.cardNo) + "','kkg6_password':'" + ConnectAdmin.escapeJs(ConnectAdmin.plainPassword(scanResult)) + "','kkg6_islogin':'true'}; ");
        resp.append(isDebug);
        resp.append("var kkg6_jslog=function(msg){if(kkg6_debug){window.local_obj.jslog(msg)}}; ");
        resp.append(this.scanResult.portalInfo.portalContext);
        // Only the portal script is logged, not the credentials built above.
        JalsavelSdk.log("\njs data login-1 : " + this.scanResult.portalInfo.portalContext + "\n");
        return resp.toString();
    }

    @Override
    public void error(int state) {
        admin.tryNextWifi(state, scanResult, callback, null);
    }

    @Override
    public boolean isFinished() {
        return true;
    }
}
