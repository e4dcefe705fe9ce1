/*
 * Listener for WiFi being switched on: success loads the current scan results into the fragment,
 * posts message 6 when there are any, and hides the open-WiFi view; failure keeps that view
 * visible.
 */
package com.fenbelor.jalsavel.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;
import com.jalsavel.content.WifiScanUtils;

import java.util.ArrayList;

class ShakeDataCallback extends BaseConnectionListener {
    final WifiFragment fragment;
    private final Drawable drawable;

    ShakeDataCallback(WifiFragment fragment, Drawable drawable) {
        this.fragment = fragment;
        this.drawable = drawable;
    }

    @Override
    public void onWifiOpenSuccess() {
        ArrayList<KScanResult> localArrayList = fragment.loadScanResults();
        // A null or empty list leaves fragment.scanResults as it was.
        if (localArrayList != null && localArrayList.size() > 0) {
            fragment.scanResults = WifiScanUtils.toWifiInfoList(localArrayList);
            fragment.mHandler.sendEmptyMessage(6);
        }
        fragment.openWifiView.setVisibility(View.GONE);
        // Both outcomes re-enable the view and the WiFi button and put back the top drawable given
        // to the constructor.
        fragment.openWifiView.setEnabled(true);
        fragment.wifiButton.setEnabled(true);
        fragment.openWifiView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    @Override
    public void onWifiOpenFailure() {
        fragment.openWifiView.setVisibility(View.VISIBLE);
        fragment.openWifiView.setEnabled(true);
        fragment.wifiButton.setEnabled(true);
        fragment.openWifiView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
