/*
 * Library connection listener that forwards scan and connection events to fragment.mHandler as
 * numbered messages, where ScanMessageHandler updates the UI; each override then calls the base
 * implementation.
 */
package com.fenbelor.jalsavel.ui;

import android.os.Message;

import com.fenbelor.kuaishanglib.atom.model.KScanResult;
import com.jalsavel.content.WifiScanUtils;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

import java.util.List;

class ScanResultCallback extends BaseConnectionListener {
    final WifiFragment fragment;

    ScanResultCallback(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScan(List<KScanResult> scanResults, int code) {
        // Cleared on every scan result, whether it is empty or not.
        fragment.scanRequested = false;
        // Non-empty results replace fragment.scanResults and post message 6; an empty result with
        // code 50031 sets the user's count to 0; other empty results change nothing here.
        if (scanResults != null && scanResults.size() > 0) {
            fragment.scanResults = WifiScanUtils.toWifiInfoList(scanResults);
            fragment.mHandler.sendEmptyMessage(6);
        } else if (code == 50031) {
            fragment.getUser().setKsCount(0L);
        }
        super.onScan(scanResults, code);
    }

    @Override
    public void onDisconnectSuccess(String statusInfo, boolean reDial) {
        fragment.mHandler.sendEmptyMessage(5);
        super.onDisconnectSuccess(statusInfo, reDial);
    }

    @Override
    public void onConnecting(int status, String ssid) {
        // Set before posting message 2, whose payload is the SSID shown in the progress dialog.
        WifiFragment.sAutoConnectDone = true;
        Message msg = new Message();
        msg.what = 2;
        msg.obj = ssid;
        fragment.mHandler.sendMessage(msg);
        super.onConnecting(status, ssid);
    }

    @Override
    public void onConnectSuccess(KScanResult scanResult) {
        fragment.mHandler.sendEmptyMessage(7);
        super.onConnectSuccess(scanResult);
    }

    @Override
    public void onConnectFailure(int statusCode) {
        Message msg2 = new Message();
        msg2.what = 4;
        // The status code is boxed as an Integer in obj, and message 4 unboxes it to choose its
        // response.
        msg2.obj = statusCode;
        fragment.mHandler.sendMessage(msg2);
        super.onConnectFailure(statusCode);
    }
}
