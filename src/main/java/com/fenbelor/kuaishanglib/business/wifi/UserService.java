/*
 * Account and teardown handlers, each annotated with an @Options path and taking a Context and an
 * OperatorConfig. The binding paths ask WifiAuthManager whether a valid session exists and is
 * bound to the config's app key and open id. If both hold, the KS Wi-Fi list is fetched with the
 * config's callback; otherwise a bind is started with that same callback. Logout and destroy clear
 * state and disconnect through ConnectAdmin, or, while scanning, send an offline notice for the
 * network in use.
 */
package com.fenbelor.kuaishanglib.business.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.manager.ConnectAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiAuthManager;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.business.Options;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;

import java.util.List;

public class UserService implements Separators {

    private static final String TAG = "UserService";

    /**
     * No empty check is made on the app key or open id, so they reach isBoundTo and bind exactly
     * as given.
     */
    @Options(path = "0301")
    public void validateSession(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("UserService ->validateSession ");

        boolean hasSession = WifiAuthManager.getInstance(mContext).hasValidSession();
        boolean appBindState = WifiAuthManager.getInstance(mContext).isBoundTo(operatorConfig.getAppKey(), operatorConfig.getOpenId());

        if (hasSession && appBindState) {
            WifiAuthManager.getInstance(mContext).getKsWifiListLogin(operatorConfig.getContent().getCallback());
        } else {
            WifiAuthManager.getInstance(mContext).bind(operatorConfig.getAppKey(), operatorConfig.getOpenId(), operatorConfig.isLoggedIn(), operatorConfig.getContent().getCallback());
        }
    }

    @Options(path = "0302")
    public void bindAccount(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("UserService ->bindAccounFail : 检测公网失败, 防止网络不稳定，继续请求尝试鉴权 ");
        String key = operatorConfig.getAppKey();
        String openId = operatorConfig.getOpenId();
        JalsavelSdk.log("UserService ->bindAccounFail : 开始执行绑定：key=" + key + ",openId=" + openId);
        // Unlike validateSession, an empty key or openId is refused with onBindFailure(-2) before
        // any session lookup.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(openId)) {
            operatorConfig.getContent().getCallback().onBindFailure(-2);
            return;
        }
        boolean hasSession = WifiAuthManager.getInstance(mContext).hasValidSession();
        boolean appBindState = WifiAuthManager.getInstance(mContext).isBoundTo(key, openId);

        if (hasSession && appBindState) {
            WifiAuthManager.getInstance(mContext).getKsWifiListLogin(operatorConfig.getContent().getCallback());
        } else {
            WifiAuthManager.getInstance(mContext).bind(operatorConfig.getAppKey(), operatorConfig.getOpenId(), operatorConfig.isLoggedIn(), operatorConfig.getContent().getCallback());
        }
    }

    /**
     * A null or not-ready config is ignored. Cached KS entries are removed before the disconnect,
     * and disconnect receives null, so this method registers no disconnect callback.
     */
    @Options(path = "0401")
    public void userLogOut(Context mContext, OperatorConfig operatorConfig) {
        JalsavelSdk.log("UserService ->userLogOut ");
        if (operatorConfig == null || !operatorConfig.isReady()) {
            return;
        }
        JalsavelSdk.log(" userLogOut and disconnectWifi");

        WifiAuthManager.getInstance(mContext).removeKsCacheEntries();

        ConnectAdmin.getInstance(mContext)
                .disconnect(null);

    }


    /**
     * Ready takes priority over scanning: a ready config only disconnects. While scanning, each
     * stored KS entry matching the current connection is reported offline. A config that is
     * neither ready nor scanning causes nothing to happen.
     */
    @Options(path = "1101|0207|0207")
    public void destroyWifi(Context mContext, OperatorConfig operatorConfig) {

        if (operatorConfig.isReady()) {
            JalsavelSdk.log(" destroy disconnectWifi ");
            ConnectAdmin.getInstance(mContext).disconnect(null);

        } else if (operatorConfig.isScanning()) {
            List<KScanResult> result = WifiAuthManager.getInstance(mContext).getKsWifiList(null);
            WifiInfo wifiInfo = WifiAdmin.getInstance(mContext).getConnectionInfo();
            for (KScanResult kScanResult : result) {
                // Both names pass through stripQuotes, because WifiInfo.getSSID wraps UTF-8 names
                // in double quotes, and are then compared with exact, case-sensitive equals. Every
                // matching entry sends its own notification.
                String s1 = WifiShareUploader.stripQuotes(wifiInfo.getSSID());
                String s2 = WifiShareUploader.stripQuotes(kScanResult.SSID);
                if (s2.equals(s1)) {
                    WifiShareUploader.notifyOffline(null, mContext, WifiShareUploader.toRecord(kScanResult));
                }
            }
        }

    }


}
