package com.fenbelor.jalsavel.ui.fragment;

import android.view.View;

/**
 * Cancel of the connect dialog: closes it.
 */
class ConnectCancelClickListener implements View.OnClickListener {
    final WifiFragment fragment;

    ConnectCancelClickListener(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.connectDialog.dismiss();
    }
}
