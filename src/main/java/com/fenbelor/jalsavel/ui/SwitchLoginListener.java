/*
 * Ask-dialog callback for a chosen network: confirming passes the stored item to
 * openShareActivity, and cancelling opens login through HomeActivity.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.model.WifiInfo2;
import com.fenbelor.jalsavel.widget.AskDialog;

class SwitchLoginListener implements AskDialog.AskCallback {
    final WifiFragment fragment;
    private final WifiInfo2 pendingItem;

    SwitchLoginListener(WifiFragment fragment, WifiInfo2 pendingItem) {
        this.fragment = fragment;
        this.pendingItem = pendingItem;
    }

    @Override
    public void onCancel() {
        fragment.homeActivity.startLoginActivity();
    }

    @Override
    public void onConfirm() {
        fragment.openShareActivity(pendingItem);
    }
}
