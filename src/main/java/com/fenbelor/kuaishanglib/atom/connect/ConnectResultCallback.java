/*
 * Receives records from WifiShareUploader and starts the portal login that matches each record's
 * SSID. Only three fixed SSIDs lead to a login. Any other SSID does nothing, and so does onDone.
 */
package com.fenbelor.kuaishanglib.atom.connect;

import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;

/**
 * 认证返回结果
 */
class ConnectResultCallback implements WifiShareUploader.UploadCallback {
    final WifiConnectRunnable parent;

    ConnectResultCallback(WifiConnectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(SsidInfo2 info) {
        if ("CMCC-WEB".equals(info.ssid)) {
            // Two of the three logins need the province. Without a location the record is dropped
            // silently rather than logged in.
            if (parent.manager.owner.location != null) {
                CmccPortalAuth.loginCmcc(parent.manager.owner.location.getProvince(), parent.manager.owner.mContext, info);
            }
        } else if ("ChinaNet".equals(info.ssid)) {
            ChinaNetAuth.login(parent.manager.owner.mContext, info);
        } else if ("ChinaUnicom".equals(info.ssid)) {
            if (parent.manager.owner.location != null) {
                ChinaUnicomAuth.loginWithConfig(parent.manager.owner.location.getProvince(), parent.manager.owner.mContext, info);
            }
        }
    }

    @Override
    public void onDone() {

    }
}
