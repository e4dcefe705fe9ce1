/*
 * Logs the reported record's SSID when a login failure report gets a verified reply; null or
 * unverified replies are ignored, with no retry and no callback.
 */
package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;

class LoginFailureReportListener implements ResponseCallback {

    private final SsidInfo2 scanRecord;

    LoginFailureReportListener(SsidInfo2 scanRecord) {
        this.scanRecord = scanRecord;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null && info.verified) {
            JalsavelSdk.log("登录失败上报成功：" + scanRecord.ssid);
        }
    }

}
