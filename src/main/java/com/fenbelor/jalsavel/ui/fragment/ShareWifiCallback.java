package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

/**
 * Progress and outcome of sharing a network, which is connecting it with the password given:
 * reported as for a connection (a wrong password, -32, offers to share again).
 */
class ShareWifiCallback extends ConnectWifiCallback {

    ShareWifiCallback(WifiFragment fragment, WifiObject wifi) {
        super(fragment, wifi);
    }
}
