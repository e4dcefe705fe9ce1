/*
 * Dialog button handler that only cancels its dialog and leaves the WifiFragment untouched, the
 * same behaviour as CancelDialogListener.
 */
package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;

    DismissDialogListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
    }
}
