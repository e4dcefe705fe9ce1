package com.fenbelor.kuaishanglib.atom.manager;

import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.ConnectInfo;
import com.fenbelor.kuaishanglib.atom.entity.LoginInfo;
import com.fenbelor.kuaishanglib.atom.entity.ResponseCallback;

import java.util.List;

/**
 * 获取op列表，同步前端
 */


class SsidListCallback implements ResponseCallback {
    private final ConnectCallback callback;
    private final List ssidList;
    final WifiAuthManager admin;

    SsidListCallback(WifiAuthManager admin, ConnectCallback callback, List ssids) {

        this.admin = admin;
        this.callback = callback;
        this.ssidList = ssids;
    }

    @Override
    public void onResponse(ConnectInfo info) {
        if (info != null) {
            LoginInfo resp = (LoginInfo) info;
            // Same flow as SsidSyncCallback without the failure upload. Lists go to
            // onAccountBound instead.
            if (resp.ssidList == null || resp.ssidList.size() == 0) {
                if (callback != null) {
                    JalsavelSdk.log(" getValidSsidList no ssid return !");
                    if (resp.resultCode == 50038) {

                        String linShi_key = WifiAuthManager.sessionValues.get("KS_Appkey");
                        String linShi_openid = WifiAuthManager.sessionValues.get("KS_OpenId");
                        JalsavelSdk.log("session 无效，key=" + linShi_key + ",openId=" + linShi_openid);
                        if (!TextUtils.isEmpty(linShi_key) && !TextUtils.isEmpty(linShi_openid)) {
                            admin.doBind(linShi_key, linShi_openid, false, callback, false);
                            return;
                        }
                    }
                    callback.onAccountBound(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
                }
                return;
            }

            admin.processPortalResults(ssidList, resp.ssidList);
            if (resp.resultCode != 0) {
                if (resp.resultCode > 50000) {
                    admin.reportErrorCode(callback, resp.resultCode);

                    // For 50038, a rebind happens only when there is a callback and both
                    // credentials exist. In every case it returns without delivering a list.
                    if (resp.resultCode == 50038) {
                        //绑定
                        if (callback != null) {
                            String linShi_key = WifiAuthManager.sessionValues.get("KS_Appkey");
                            String linShi_openid = WifiAuthManager.sessionValues.get("KS_OpenId");
                            if (!TextUtils.isEmpty(linShi_key) && !TextUtils.isEmpty(linShi_openid)) {
                                admin.doBind(linShi_key, linShi_openid, false, callback, false);
                                return;
                            }
                        }
                        return;
                    }
                } else {
                    // Non-zero codes at or below 50000 become -16. WIFI_OK is still set and the
                    // list still delivered.
                    admin.reportErrorCode(callback, -16);
                }
            }

            synchronized (WifiAuthManager.sessionValues) {
                WifiAuthManager.sessionValues.put("WIFI_USEFUL", "WIFI_OK");
            }
        } else {
            // A null response reports -3 and still falls through to deliver the local list.
            admin.reportErrorCode(callback, -3);
        }
        if (callback != null) {

            callback.onAccountBound(admin.refreshConnectability(admin.mergeWithStoredResults(ssidList)));
        }
    }
}
