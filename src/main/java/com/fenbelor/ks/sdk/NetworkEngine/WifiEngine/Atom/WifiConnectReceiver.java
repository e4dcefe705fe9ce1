/*
 * Turns Wi-Fi broadcasts into calls on the WifiEventListener passed to the constructor. A
 * supplicant state change becomes a numeric progress code. An authentication failure becomes an
 * error report, gated by a flag read under WifiStateGuard's lock. A network state of CONNECTED
 * triggers onWifiConnected. With no listener, every broadcast is dropped.
 */
package com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Atom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenbelor.ks.sdk.AppLog;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiEventListener;
import com.fenbelor.ks.sdk.util.ErrorMsgHelper;
import com.fenbelor.ks.sdk.util.ResultMsgHelper;

public class WifiConnectReceiver extends BroadcastReceiver {

    private WifiEventListener listener;

    public WifiConnectReceiver(WifiEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener makes the receiver do nothing, and nothing is logged.
        if (listener == null) return;
        String action = intent.getAction();
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            //1,首先检测错误 (not in the sticky broadcast replayed at registration: that error is an earlier connect's)
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
            // The extra defaults to -1 when absent, so only broadcasts that carry
            // ERROR_AUTHENTICATING can enter here. A replayed sticky broadcast with that error
            // falls through to the state mapping below instead.
            if (error == WifiManager.ERROR_AUTHENTICATING && !isInitialStickyBroadcast()) {

                //当没上报过错误时：
                //进行上报
                //如果此时已经上报过错误信息了，那么就不再上报
                boolean errorReported;
                // The flag is copied out under WifiStateGuard.lock, so the listener call runs
                // without holding the lock. This method only reads the flag and never sets it.
                synchronized (WifiStateGuard.lock) {
                    errorReported = WifiStateGuard.errorReported;
                }
                if (!errorReported) {
                    // A listener exception is logged and swallowed, so this error path never
                    // throws out of onReceive.
                    try {
                        listener.onWifiError(-32, ErrorMsgHelper.getErrorMsg(-32));
                    } catch (Exception e1) {
                        AppLog.info(ErrorMsgHelper.getErrorMsg(e1));
                    }

                }
            } else {

                //2,对应的状态
                SupplicantState state = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // Association states report 23, authentication and handshake states report 22, and
                // idle, scanning or disconnected states report 21. COMPLETED reaches default and
                // reports nothing here; a finished connection is reported by the network-state
                // branch instead.
                switch (state) {
                    case ASSOCIATED:
                    case ASSOCIATING:
                        listener.onWifiState(23, ResultMsgHelper.getResultMsg(23));
                        break;
                    case AUTHENTICATING:
                    case FOUR_WAY_HANDSHAKE:
                    case GROUP_HANDSHAKE:
                        listener.onWifiState(22, ResultMsgHelper.getResultMsg(22));
                        break;
                    case INTERFACE_DISABLED:
                    case INVALID:
                    case DORMANT:
                    case DISCONNECTED: //未连接（指未连接热点或网络）
                    case SCANNING:   //扫描 在搜索阶段
                    case UNINITIALIZED:
                    case INACTIVE:
                        listener.onWifiState(21, ResultMsgHelper.getResultMsg(21));
                        break;
                    default:
                        break;
                }
            }

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            System.out.println("网络状态改变");
            NetworkInfo networkInfo = (NetworkInfo) intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = networkInfo.getState();
            boolean isConnected = state == NetworkInfo.State.CONNECTED;
            // DISCONNECTED only prints, and CONNECTING and other intermediate states are ignored
            // entirely.
            if (state.equals(NetworkInfo.State.DISCONNECTED)) {
                System.out.println("wifi网络连接断开");
            } else if (isConnected) {

                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // onWifiConnected runs before the SSID print, so a listener exception skips the
                // log line and propagates out of onReceive.
                listener.onWifiConnected();
                System.out.println("连接到网络 " + wifiInfo.getSSID());
            }

        }

    }
}
