package com.fenbelor.jalsavel.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The WiFi tab's main-thread handler. Message 8 (a portal network was connected) opens the
 * portal's sign-in page; message 10 requests the WiFi list again. The tab's callbacks also post
 * their work here.
 */
class WifiHandler extends Handler {
    final WifiFragment fragment;

    WifiHandler(WifiFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isViewActive) {
            return;
        }
        switch (msg.what) {
            case 8:
                fragment.expandAllGroups();
                break;
            case 10:
                fragment.requestWifiList();
                break;
            default:
                break;
        }
    }
}
