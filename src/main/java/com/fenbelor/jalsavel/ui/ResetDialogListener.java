/*
 * Dialog button handler that stops WifiFragment's ongoing scan and then cancels the dialog.
 */
package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;

    ResetDialogListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        fragment.stopScan();
        paramDialogInterface.cancel();
    }
}
