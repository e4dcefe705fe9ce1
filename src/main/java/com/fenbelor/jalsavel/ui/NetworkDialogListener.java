/*
 * Ask-dialog callback that, on confirm, clears the manual-connect flag and starts a 3G connection,
 * first showing the operator dialog when sPassword3G is null or empty.
 */
package com.fenbelor.jalsavel.ui;

import android.text.TextUtils;

import com.fenbelor.jalsavel.widget.AskDialog;

class NetworkDialogListener implements AskDialog.AskCallback {
    final WifiFragment fragment;

    NetworkDialogListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.manualConnectFlag = false;
        if (TextUtils.isEmpty(WifiFragment.sPassword3G))
            fragment.showNetworkDialog();
        else
            fragment.connect3G();
    }

    @Override
    public void onCancel() {
    }
}
