package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

/**
 * The wrong-password (-32) prompt: "share again" opens the share dialog for the network once
 * more, cancel closes the prompt.
 */
class ReshareDialogListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;
    final WifiObject wifi;

    ReshareDialogListener(WifiFragment fragment, WifiObject wifi) {
        this.fragment = fragment;
        this.wifi = wifi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.shareWifi(WifiFragment.wifiToMap(wifi));
        }
    }
}
