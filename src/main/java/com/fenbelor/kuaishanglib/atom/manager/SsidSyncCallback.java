package com.fenbelor.kuaishanglib.atom.manager;

import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 获取op列表，同步前端
 */


class SsidSyncCallback implements ResponseCallback {
    private final ConnectCallback callback;
    private final List ssidList;
    final WifiAuthManager admin;

    /**
     * Handles the server SSID list. Before merging, it also uploads pending login failures.
     */
    SsidSyncCallback(WifiAuthManager admin, ConnectCallback callback, List ssids) {

        this.admin = admin;
        this.callback = callback;
        this.ssidList = ssids;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null) {
            LoginInfo resp = (LoginInfo) info;
            if (resp.ssidList != null && resp.ssidList.size() != 0) {
                // Under sharedLock, each passed result is reported once per id in its
                // underscore-separated wifiId, e.g. "12_34" gives two records. The map is then
                // cleared.
                synchronized (WifiAuthManager.sharedLock) {
                    Collection results = WifiAuthManager.cachedPassedMap.values();

                    if (results != null && results.size() > 0) {
                        ArrayList<SsidInfo2> records = new ArrayList<>();
                        for (KScanResult result : (Collection<KScanResult>) results) {
                            String[] wifiIds = result.wifiId.split("_");
                            for (int i = 0; i < wifiIds.length; i++) {
                                KScanResult tempResult = (KScanResult) result.clone();
                                tempResult.wifiId = wifiIds[i];
                                records.add(WifiShareUploader.toRecord(tempResult));
                            }
                        }
                        JalsavelSdk.log("PublicOperationAdmin登录失败上报connectFailSend --------");
                        WifiShareUploader.reportLoginFailureBatch(admin.mContext, admin.lastLocation, records);
                        WifiAuthManager.cachedPassedMap.clear();
                    }
                }
                // The merge runs before the code is checked, so server entries apply even when an
                // error code follows.
                admin.processPortalResults(ssidList, resp.ssidList);

                if (resp.resultCode != 0) {
                    if (resp.resultCode > 50000) {
                        admin.reportErrorCode(callback, resp.resultCode);
                        // 50032 sets WIFI_USEFUL to WIFI_NO and rescans instead of delivering the
                        // list.
                        if (resp.resultCode == 50032) {
                            synchronized (WifiAuthManager.sessionValues) {
                                WifiAuthManager.sessionValues.put("WIFI_USEFUL", "WIFI_NO");
                            }
                            admin.scanAndReport(callback, ssidList);
                            return;
                        }

                        // 50038 rebinds with the stored app key and open id. It returns without a
                        // list callback even when either value is empty.
                        if (resp.resultCode == 50038) {

                            String linShi_key = WifiAuthManager.sessionValues.get("KS_Appkey");
                            String linShi_openid = WifiAuthManager.sessionValues.get("KS_OpenId");

                            JalsavelSdk.log("session 无效，key=" + linShi_key + ",openId=" + linShi_openid);
                            if (!TextUtils.isEmpty(linShi_key) && !TextUtils.isEmpty(linShi_openid)) {
                                admin.doBind(linShi_key, linShi_openid, false, callback, false);
                            }
                            return;
                        }
                    } else {
                        // Non-zero codes at or below 50000 are reported as -16, but the list is
                        // still delivered.
                        admin.reportErrorCode(callback, -16);
                    }
                }

                // Other codes above 50000 are reported and still reach WIFI_OK and the list.
                synchronized (WifiAuthManager.sessionValues) {
                    WifiAuthManager.sessionValues.put("WIFI_USEFUL", "WIFI_OK");
                }
            } else {
                // Empty server list: nothing happens without a callback. 50038 with both
                // credentials rebinds. Otherwise -4 is reported and the merged local list is
                // delivered.
                if (callback != null) {
                    if (resp.resultCode == 50038) {
                        String linShi_key = WifiAuthManager.sessionValues.get("KS_Appkey");
                        String linShi_openid = WifiAuthManager.sessionValues.get("KS_OpenId");
                        JalsavelSdk.log("session 无效，key=" + linShi_key + ",openId=" + linShi_openid);
                        if (!TextUtils.isEmpty(linShi_key) && !TextUtils.isEmpty(linShi_openid)) {
                            admin.doBind(linShi_key, linShi_openid, false, callback, false);
                            return;
                        }
                    }
                    JalsavelSdk.log(" getValidSsidList no ssid return ! resp.mErrorCode=" + resp.resultCode);
                    admin.reportErrorCode(callback, -4);
                    callback.onScanned(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
                }
                return;
            }

        } else {
            // A null response reports -3 but still delivers the local list below.
            admin.reportErrorCode(callback, -3);
        }
        if (callback != null) {

            callback.onScanned(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
        }
    }
}
