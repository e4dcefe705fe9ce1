package com.fenbelor.kuaishanglib.atom.manager;

import android.content.Context;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

/**
 * 分享结果
 * <p>
 * The server's answer to a share (85230). A shared network becomes a network the server knows:
 * its copy (password encrypted, the server's wifi id and awards) is stored and listed, the fee
 * order the server opened for it is kept as for an online notice, and the callback gets the copy.
 * A refusal reports the server's error code.
 */
class ShareResultCallback implements ResponseCallback {
    private final KScanResult scanResult;
    private final Context context;
    private final ConnectCallback callback;

    ShareResultCallback(KScanResult scanResult, Context context, ConnectCallback callback) {
        this.scanResult = scanResult;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        LoginInfo loginInfo = (LoginInfo) info;
        if (loginInfo != null && loginInfo.verified) {
            KScanResult shared = WifiShareUploader.encryptedCopy(scanResult, loginInfo);
            WifiDataCache.getInstance(context).saveScanResult(shared);
            WifiAuthManager.getInstance(context).addAuthResult(shared);
            if (!TextUtils.isEmpty(loginInfo.deviceId)) {
                synchronized (WifiAuthManager.getSyncLock()) {
                    WifiAuthManager.setCachedKeyA(loginInfo.deviceId);
                    WifiAuthManager.setCachedKeyB(loginInfo.deviceId);
                }
            }
            JalsavelSdk.log("wifi共享成功：" + shared);
            if (callback != null) {
                callback.onWifiShareSuccess(shared);
            }
        } else {
            int code = -3;
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.token) && TextUtils.isDigitsOnly(loginInfo.token)) {
                code = Integer.parseInt(loginInfo.token);
            }
            JalsavelSdk.log("wifi共享失败：" + code);
            if (callback != null) {
                callback.onWifiShareFailure(code);
            }
        }
    }
}
