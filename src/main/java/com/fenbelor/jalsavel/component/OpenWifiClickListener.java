package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * The "open WiFi" panel shown while WiFi is off: asks for WiFi to be turned on.
 */
class OpenWifiClickListener implements View.OnClickListener {
    final WifiComponent component;

    OpenWifiClickListener(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.onCommandWithData("menu_click", "more_openwifi");
    }
}
