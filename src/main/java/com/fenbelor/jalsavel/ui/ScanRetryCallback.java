/*
 * Listener for WiFi being switched off: on success it refreshes the state, shows the open-WiFi
 * view, re-enables the button and clears the results; on failure it only re-enables the button.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

class ScanRetryCallback extends BaseConnectionListener {
    final WifiFragment fragment;

    ScanRetryCallback(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseWifiSuccess() {
        fragment.updateWifiState();
        fragment.openWifiView.setVisibility(View.VISIBLE);
        fragment.wifiButton.setEnabled(true);
        fragment.scanResults.clear();
        super.onCloseWifiSuccess();
    }

    @Override
    public void onCloseWifiFailure() {
        fragment.wifiButton.setEnabled(true);
        super.onCloseWifiFailure();
    }

}
