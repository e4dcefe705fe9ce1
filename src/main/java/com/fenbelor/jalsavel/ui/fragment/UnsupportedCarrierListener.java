package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;

/**
 * OK of the "this operator is not supported" prompt: closes it.
 */
class UnsupportedCarrierListener implements DialogInterface.OnClickListener {

    /**
     * The prompt belongs to the fragment's host; nothing on the page changes.
     */
    UnsupportedCarrierListener(CarrierFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
