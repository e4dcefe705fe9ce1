/*
 * When the user confirms the network hint dialog, remembers the chosen Wi-Fi entry as the
 * fragment's pending result and connects to it. Cancelling does nothing.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.widget.NetworkHintDialog;

class BindConfirmListener implements NetworkHintDialog.DialogListener {
    private final WifiInfo2 accountInfo;
    final WifiFragment accelerateActivity;

    BindConfirmListener(WifiFragment paramAccelerateActivity, WifiInfo2 paramWifiInfo) {
        this.accelerateActivity = paramAccelerateActivity;
        this.accountInfo = paramWifiInfo;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.accelerateActivity.pendingScanResult = this.accountInfo;
        this.accelerateActivity.connectToWifi(this.accountInfo);
    }
}
