package com.fenbelor.kuaishanglib.atom.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.atom.entity.SsidInfo2;
import com.fenbelor.kuaishanglib.atom.manager.ConnectCallback;
import com.fenbelor.kuaishanglib.atom.manager.WifiAdmin;
import com.fenbelor.kuaishanglib.atom.manager.WifiShareUploader;
import com.fenbelor.kuaishanglib.atom.model.KScanResult;

/**
 * 连接记录
 * <p>
 * Tells the KS server of each connection's outcome: a connection on a network the server knows
 * (one with a wifiId) is stamped with its start time and reported online, a failed login is
 * reported as a login failure. After a logout it drops the Wi-Fi, so a disconnect ends with the
 * network left as well as the portal. One instance per process; the first context is kept.
 */
public class ConnectAssist {
    private static ConnectAssist instance;

    private Context mContext;

    private ConnectAssist(Context context) {
        mContext = context;
    }

    public static ConnectAssist getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectAssist(context);
        }
        return instance;
    }

    /**
     * A login (portal, card or SDK) succeeded on result's network.
     */
    public void handleConnected(ConnectCallback callback, KScanResult result) {
        record(callback, result);
    }

    /**
     * The network of result is joined. Its start time is kept in result (the offline notice
     * reports the duration from it) and, when the server knows the network, the online notice
     * is sent. The callback's session is set to 0 (success).
     */
    public void record(ConnectCallback callback, KScanResult result) {
        if (callback != null) {
            callback.getSession().setState(0);
        }
        if (result == null) {
            return;
        }
        result.time = SystemClock.uptimeMillis();
        if (!TextUtils.isEmpty(result.wifiId)) {
            WifiShareUploader.notifyOnline(mContext, WifiShareUploader.toRecord(result));
        }
    }

    /**
     * A login on result's network failed with code; a network the server knows is reported with
     * that code and the place.
     */
    public void onConnectionFailure(int code, BDLocation location, KScanResult result) {
        JalsavelSdk.log("ConnectAssist-连接失败:" + code + " " + (result == null ? null : result.SSID));
        if (result == null || TextUtils.isEmpty(result.wifiId)) {
            return;
        }
        SsidInfo2 record = WifiShareUploader.toRecord(result);
        record.errorCode = String.valueOf(code);
        WifiShareUploader.reportLoginFailure(mContext, location, record);
    }

    /**
     * The logout of ssid succeeded: the Wi-Fi is dropped if it is still on ssid.
     */
    public void disconnectIfSsidMatches(String ssid) {
        WifiAdmin wifiAdmin = WifiAdmin.getInstance(mContext);
        if (ssid != null && wifiAdmin.isWifiConnected()) {
            WifiInfo info = wifiAdmin.getConnectionInfo();
            if (info != null && ssid.equals(WifiShareUploader.stripQuotes(info.getSSID()))) {
                JalsavelSdk.log("ConnectAssist-断开wifi:" + ssid);
                wifiAdmin.disconnect();
            }
        }
    }

    /**
     * The logout of ssid failed: whatever Wi-Fi is joined is dropped, without checking its SSID,
     * so the device does not stay on a network whose session could not be ended.
     */
    public void disconnectIfSsidUnchecked(String ssid) {
        WifiAdmin wifiAdmin = WifiAdmin.getInstance(mContext);
        if (wifiAdmin.isWifiConnected()) {
            JalsavelSdk.log("ConnectAssist-注销失败，断开wifi:" + ssid);
            wifiAdmin.disconnect();
        }
    }
}
