/*
 * Reacts to Wi-Fi and connectivity broadcasts for the Wi-Fi screen. Wi-Fi state changes refresh
 * that screen. Connectivity changes drop the 3G listener, record connectivity in a static flag,
 * clear the selected entry when offline and post message 6.
 */
package com.fenbelor.jalsavel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.fenbelor.jalsavel.device.NetworkUtil;

class NetworkStateReceiver extends BroadcastReceiver {
    final WifiFragment accelerateActivity;

    NetworkStateReceiver(WifiFragment paramAccelerateActivity) {
        this.accelerateActivity = paramAccelerateActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();

        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(str)) {
            // Only the disabled and enabled states reach updateWifiState. The enabled state first
            // re-registers the scan callback, and enabling, disabling or unknown states return
            // without refreshing.
            switch (paramIntent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN)) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    this.accelerateActivity.wifiScanner.registerCallback(this.accelerateActivity.scanCallback);
                    break;
                default:
                    return;
            }
            this.accelerateActivity.updateWifiState();
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str)) {
            this.accelerateActivity.networkManager3G.unregisterListener(this.accelerateActivity.listener3G);
            // The flag is true unless the intent reports noConnectivity, and a missing extra
            // counts as connected.
            KApplication.debugFlag = !paramIntent.getBooleanExtra("noConnectivity", false);
            if (!NetworkUtil.getNetworkHelper(this.accelerateActivity.mActivity).isConnected())
                this.accelerateActivity.onWifiItemSelected(null);
            this.accelerateActivity.mHandler.sendEmptyMessage(6);
        }
    }
}
