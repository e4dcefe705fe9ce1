package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.jalsavel.component.WifiComponent;
import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.Model.NetStateEnum;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.Map;

/**
 * The connected network as the engine reports it, applied on the main thread when it differs
 * from the one shown: a new network is shown as connected, none clears the display. Nothing
 * changes while a connection is being made.
 */
class CurrentWifiCallback implements SdkCallback<WifiObject>, Runnable {
    final WifiFragment fragment;
    private WifiObject wifi;

    CurrentWifiCallback(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WifiObject wifi) {
        this.wifi = wifi;
        fragment.handler.post(this);
    }

    @Override
    public void onFailure(String msg) {
        this.wifi = null;
        fragment.handler.post(this);
    }

    @Override
    public void run() {
        if (!fragment.isViewActive || AppContext.getNetState().equals(NetStateEnum.CONNECTING.name())) {
            return;
        }
        Map<String, Object> shown = WifiComponent.getCurrentWifi();
        if (wifi != null) {
            if (shown == null || !wifi.getSsid().equals(shown.get("Ssid"))) {
                fragment.onConnectSuccess(wifi, null);
            }
        } else if (shown != null) {
            fragment.updateCurrentWifi(null);
            if (fragment.shareDropComponent.isOpen()) {
                fragment.shareDropComponent.hideShareDropComponent();
            }
        }
    }
}
