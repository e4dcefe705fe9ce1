package com.fenbelor.jalsavel.ui.fragment;

import android.content.DialogInterface;

import com.fenbelor.ks.sdk.AppContext;

/**
 * Occupying the current network as a business hotspot: opens the page where the business's
 * occupation details are filled in. The network's name comes URL-encoded.
 */
class BusinessOccupyClickListener implements DialogInterface.OnClickListener {
    final WifiFragment fragment;
    final String wifiId;
    final String wifiName;
    private final String page;

    BusinessOccupyClickListener(WifiFragment fragment, String wifiId, String wifiName) {
        this(fragment, wifiId, wifiName, "/NH5/WEBH5/myhot/tradeMessage.html");
    }

    BusinessOccupyClickListener(WifiFragment fragment, String wifiId, String wifiName, String page) {
        this.fragment = fragment;
        this.wifiId = wifiId;
        this.wifiName = wifiName;
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.openWebPage("", AppContext.buildUrl(page + "?wifiid=" + wifiId + "&wifiname=" + wifiName));
    }
}
