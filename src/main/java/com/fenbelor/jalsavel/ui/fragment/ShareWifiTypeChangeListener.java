package com.fenbelor.jalsavel.ui.fragment;

/**
 * Hotspot type of the share dialog: as in the connect dialog.
 */
class ShareWifiTypeChangeListener extends ConnectWifiTypeChangeListener {

    ShareWifiTypeChangeListener(WifiFragment fragment) {
        super(fragment);
    }
}
