package com.fenbelor.jalsavel.component;

import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives a requested WiFi list (maps of WifiFragment.wifiToMap), on any thread, and hands it to
 * the main thread through the component's RefreshHandler.
 */
class WifiListCallback implements SdkCallback<ArrayList<Map<String, Object>>> {
    final WifiComponent component;

    WifiListCallback(WifiComponent component) {
        this.component = component;
    }

    @Override
    public void onSuccess(ArrayList<Map<String, Object>> list) {
        component.refreshHandler.obtainMessage(RefreshHandler.LIST, list).sendToTarget();
    }

    @Override
    public void onFailure(String msg) {
        component.refreshHandler.obtainMessage(RefreshHandler.FAILED, msg).sendToTarget();
    }
}
