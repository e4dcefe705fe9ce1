/*
 * Handles the login response that StartThread requests, and on success configures and opens the
 * VPN. A null response fails with -3, and an unverified one fails with its resultCode. A verified
 * one is saved through WifiDataCache into manager.authInfo, and if any required field is empty the
 * start fails with -47. Otherwise the hex-encoded CA and key are decrypted with portalSdk, decoded
 * as UTF-8 and passed with the other fields to vpnManager.init before the connection is opened.
 */
package com.fenbelor.kuaishanglib.ktraffic;

import android.app.Activity;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.fenbelor.kuaishanglib.util.StatusCodes;
import de.blinkt.openvpn.files.StringUtils;

import java.io.UnsupportedEncodingException;

class StartCallback implements ResponseCallback {

    private final KtrafficCallbackDispatcher callback;
    final StartThread startThread;
    private final Activity activity;

    StartCallback(StartThread startThread, Activity activity, KtrafficCallbackDispatcher callback) {
        this.startThread = startThread;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        JalsavelSdk.log("init onVisitSdkServer");
        if (info != null) {
            // Any non-null response is cast to LoginInfo, so another ConnectInfo subtype would
            // throw ClassCastException here.
            LoginInfo login = (LoginInfo) info;

            if (login.verified) {
                startThread.manager.authInfo = startThread.manager.sdkManager.saveAuthEntity(login.resultInfo);
                if (startThread.manager.isAuthInfoValid(startThread.manager.authInfo)) {
                    // vpnCa and vpnKey arrive as hex strings; each is converted to bytes and
                    // decrypted with the same fixed UTF-8 key bytes.
                    byte[] caB = new portalSdk().decryptByteArray(StringUtils.hexToBytes(startThread.manager.authInfo.vpnCa), StringUtils.getUtf8Bytes("YOUR_PORTAL_KEY"));
                    byte[] keyB = new portalSdk().decryptByteArray(StringUtils.hexToBytes(startThread.manager.authInfo.vpnKey), StringUtils.getUtf8Bytes("YOUR_PORTAL_KEY"));
                    String ca = "";
                    String key = "";
                    // If decoding throws, the exception is only logged, and init still runs with
                    // empty ca and key.
                    try {
                        ca = new String(caB, "utf-8");
                        key = new String(keyB, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        JalsavelSdk.log(StatusCodes.stackTraceToString(e));
                    }
                    // Set before openKs3G, so an exit-done event for this connection sends only
                    // progress 233 and no done call.
                    startThread.manager.connectState = 1;
                    startThread.manager.vpnManager.init(KtrafficManager.mContext, activity, null, startThread.manager.authInfo.vpnIp, startThread.manager.authInfo.vpnPort,
                        startThread.manager.authInfo.vpnUser, startThread.manager.authInfo.vpnPwd, ca, key, startThread.manager.authInfo.vpnReTimes);
                    // The same order (removeListener(), register a new VpnCallback, then the action) is used
                    // in StopThread and DestroyThread.
                    startThread.manager.vpnManager.removeListener();
                    startThread.manager.vpnManager.setListener(new VpnCallback(callback, KtrafficManager.mContext));
                    startThread.manager.vpnManager.openKs3G();
                } else {
                    callback.dispatchFailure(-47, StatusCodes.describeCode(-47));
                }
            } else {
                // When login is not verified, resultCode is passed on as the failure code.
                callback.dispatchFailure(login.resultCode, StatusCodes.describeCode(login.resultCode));
            }
        } else {
            callback.dispatchFailure(-3, StatusCodes.describeCode(-3));
        }

    }
}
