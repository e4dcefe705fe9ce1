package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;

/**
 * OK of the "not enough data" prompt: closes it.
 */
class UnderfedDialogListener implements DialogInterface.OnClickListener {

    /**
     * The prompt belongs to the fragment's host; nothing on the page changes.
     */
    UnderfedDialogListener(CarrierFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
