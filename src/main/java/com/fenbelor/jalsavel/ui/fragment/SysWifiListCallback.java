package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * The networks the system saw last, handed on as maps to the list's callback; then the list is
 * requested again, which scans and has the server check the networks.
 */
class SysWifiListCallback implements SdkCallback<ArrayList<WifiObject>> {
    final WifiFragment fragment;
    final SdkCallback<ArrayList<Map<String, Object>>> callback;

    SysWifiListCallback(WifiFragment fragment, SdkCallback<ArrayList<Map<String, Object>>> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<WifiObject> list) {
        ArrayList<Map<String, Object>> maps = WifiFragment.wifiListToMaps(list);
        fragment.wifiListResult = maps;
        callback.onSuccess(maps);
        fragment.scheduleRefresch();
    }

    @Override
    public void onFailure(String msg) {
        callback.onFailure(msg);
        fragment.scheduleRefresch();
    }
}
