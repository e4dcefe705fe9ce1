/*
 * Hint-dialog callback for ScanMessageHandler's login prompt: confirming starts LoginActivity for
 * a result with request code 256 from the handler's WifiFragment, and cancelling does nothing.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.jalsavel.widget.NetworkHintDialog;

class LoginResultListener implements NetworkHintDialog.DialogListener {
    final ScanMessageHandler handler;

    LoginResultListener(ScanMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        handler.fragment.startActivityForResult(
                new Intent(handler.fragment.homeActivity, LoginActivity.class),
                256);
    }

    @Override
    public void onCancel() {
    }
}
