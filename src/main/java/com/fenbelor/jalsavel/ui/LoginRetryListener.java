/*
 * Hint-dialog callback that sends the user to log in while keeping the network item they had
 * picked.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.widget.NetworkHintDialog;

class LoginRetryListener implements NetworkHintDialog.DialogListener {
    final WifiFragment fragment;
    private final WifiInfo2 pendingItem;

    LoginRetryListener(WifiFragment fragment, WifiInfo2 pendingItem) {
        this.fragment = fragment;
        this.pendingItem = pendingItem;
    }

    @Override
    public void onConfirm() {
        // The item is stored on the fragment before launching, so it is already there when the
        // request-256 login result returns to the fragment.
        fragment.pendingScanResult = pendingItem;
        fragment.startActivityForResult(
                new Intent(fragment.homeActivity, LoginActivity.class),
                256);
    }

    @Override
    public void onCancel() {
    }
}
