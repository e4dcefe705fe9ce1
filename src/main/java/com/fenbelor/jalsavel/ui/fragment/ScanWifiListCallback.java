package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;
import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * The networks of a new scan, as the server checked them, handed on as maps to the list's
 * callback. A failed scan is requested again, up to MAX_RETRIES times in a row, before the
 * failure is passed on.
 */
class ScanWifiListCallback implements SdkCallback<ArrayList<WifiObject>> {
    private static final int MAX_RETRIES = 2;

    final WifiFragment fragment;
    final SdkCallback<ArrayList<Map<String, Object>>> callback;

    ScanWifiListCallback(WifiFragment fragment, SdkCallback<ArrayList<Map<String, Object>>> callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<WifiObject> list) {
        fragment.scanRetryCount = 0;
        ArrayList<Map<String, Object>> maps = WifiFragment.wifiListToMaps(list);
        fragment.wifiListResult = maps;
        callback.onSuccess(maps);
    }

    @Override
    public void onFailure(String msg) {
        if (fragment.scanRetryCount++ < MAX_RETRIES) {
            fragment.scheduleRefresch();
        } else {
            fragment.scanRetryCount = 0;
            callback.onFailure(msg);
        }
    }
}
