package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;

/**
 * OK of a connection error prompt: closes it.
 */
class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;

    ErrorDialogOkListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
