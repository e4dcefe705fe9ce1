package com.fenbelor.kuaishanglib.atom.manager;

import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.model.CarrierSsidFilter;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.atom.model.WifiEncryption;

import java.util.ArrayList;
import java.util.List;

/**
 * wifi列表获取请求回调，合并服务端结果与扫描结果
 */
class ResultMergeCallback implements ResponseCallback {

    private final ConnectCallback callback;
    private final List ssidList;
    final KWifiAdmin wifiAdmin;

    ResultMergeCallback(KWifiAdmin admin, ConnectCallback callback, List ssids) {

        this.wifiAdmin = admin;
        this.callback = callback;
        this.ssidList = ssids;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        // Null or unverified responses, and empty server lists, fall back to mergeResults with a
        // null list.
        List<KScanResult> normalList = null;
        if (info != null && ((LoginInfo) info).verified) {
            LoginInfo resp = (LoginInfo) info;
            if (resp.ssidList == null || resp.ssidList.size() == 0) {
                if (callback != null) {
                    callback.onScanned(wifiAdmin.mergeResults(ssidList, null));
                }
                return;
            }
            normalList = new ArrayList<>();
            // Every server entry is compared with every scan result by SSID. Matches are changed
            // in place, so the caller's ssidList carries the server fields.
            for (SsidInfo2 serverResult : resp.ssidList) {
                for (KScanResult result : (List<KScanResult>) ssidList) {
                    if (serverResult.ssid.equals(result.SSID)) {
                        // A null or empty server BSSID matches every scan result with that SSID.
                        // Otherwise the BSSIDs must be equal or the result is skipped.
                        if (serverResult.bssid == null || "".equals(serverResult.bssid)) {
                            //bssid 为空
                            result.cardNo = serverResult.cardNo;
                            result.password = serverResult.passwordText;
                            result.wifiId = serverResult.wifiId;
                            result.dataId = serverResult.dataId;
                            result.pwdPriority = serverResult.pwdPriority;
                            result.serverMatched = true;
                        } else {
                            //有bssid对应才行
                            if (serverResult.bssid.equals(result.BSSID)) {
                                result.cardNo = serverResult.cardNo;
                                result.password = serverResult.passwordText;
                                result.wifiId = serverResult.wifiId;
                                result.dataId = serverResult.dataId;
                                result.pwdPriority = serverResult.pwdPriority;
                                result.serverMatched = true;
                            } else {
                                continue;
                            }
                        }
                        // Bound means a carrier SSID with a card number. Bound results go to
                        // addBoundResult instead of normalList.
                        boolean isBound = false;
                        if (CarrierSsidFilter.isCarrierSsid(result.SSID) && !TextUtils.isEmpty(result.cardNo)) {
                            isBound = true;
                        }
                        // Connectable when a password is known, the carrier SSID is bound, or the
                        // network is open and not a carrier SSID.
                        if ((!TextUtils.isEmpty(result.password) || isBound) || (result.encryption
                                == WifiEncryption.OPEN && !CarrierSsidFilter.isCarrierSsid(result.SSID))) {
                            result.isConnectable = true;
                        }
                        if (isBound) {
                            wifiAdmin.addBoundResult(result);
                        } else {
                            normalList.add(result);
                        }
                    }
                }
            }
            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log("缓存的结果：  " + String.valueOf(wifiAdmin.recentResults));
                JalsavelSdk.log("服务端返回结果（合并前）：  " + normalList);
            }

            // The bound results of earlier scans (not requested again) are appended after the server
            // matches.
            normalList.addAll(wifiAdmin.recentResults);

            if (JalsavelSdk.isDebugMode()) {
                JalsavelSdk.log("服务端返回结果（合并后）：  " + normalList);
            }

            if (callback != null) {
                callback.onScanned(wifiAdmin.mergeResults(ssidList, normalList));
            }

            if (JalsavelSdk.isDebugMode()) {
                // mergeResults is called a second time only to build this log line.
                JalsavelSdk.log("回调给前端的结果 ：  " + wifiAdmin.mergeResults(ssidList, normalList));
            }
            return;
        }
        if (callback != null) {
            callback.onScanned(wifiAdmin.mergeResults(ssidList, null));
        }
    }
}
