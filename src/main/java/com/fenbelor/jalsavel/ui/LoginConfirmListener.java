package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.widget.NetworkHintDialog;

/**
 * When the user confirms the network hint dialog, keeps the chosen Wi-Fi entry pending and opens
 * LoginActivity for a result. Cancelling does nothing.
 */
class LoginConfirmListener implements NetworkHintDialog.DialogListener {
    private final WifiInfo2 accountInfo;
    final WifiFragment accelerateActivity;

    LoginConfirmListener(WifiFragment paramAccelerateActivity, WifiInfo2 paramWifiInfo) {
        this.accelerateActivity = paramAccelerateActivity;
        this.accountInfo = paramWifiInfo;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.accelerateActivity.pendingScanResult = this.accountInfo;
        Intent intent = new Intent(this.accelerateActivity.homeActivity, LoginActivity.class);
        // Request code 256 identifies this launch when the login result comes back to the
        // fragment.
        this.accelerateActivity.startActivityForResult(intent, 256);
    }
}
