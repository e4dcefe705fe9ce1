/*
 * Dialog button handler that asks WifiFragment to turn mobile data on for its home activity, then
 * cancels the dialog.
 */
package com.fenbelor.jalsavel.ui;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;

    ConfirmDialogListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        fragment.setMobileDataEnabled(fragment.homeActivity, true);
        paramDialogInterface.cancel();
    }
}
