package com.fenbelor.kuaishanglib.atom.manager;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;

import java.util.ArrayList;

/**
 * The list form of LoginFailureReportListener: logs each reported network once the server took
 * the report.
 */
class BatchLoginFailureReportListener implements ResponseCallback {

    private final ArrayList<SsidInfo2> scanRecords;

    BatchLoginFailureReportListener(ArrayList<SsidInfo2> scanRecords) {
        this.scanRecords = scanRecords;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null && info.verified) {
            for (SsidInfo2 scanRecord : scanRecords) {
                JalsavelSdk.log("登录失败上报成功：" + scanRecord.ssid);
            }
        }
    }

}
