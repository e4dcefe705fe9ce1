/*
 * Hint-dialog callback for WifiFragment: confirming opens the fragment's mobile-data dialog, and
 * cancelling does nothing.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.widget.NetworkHintDialog;

class ConnectListener implements NetworkHintDialog.DialogListener {

    final WifiFragment fragment;

    ConnectListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.showOpenDataDialog();
    }

    @Override
    public void onCancel() {
    }
}
