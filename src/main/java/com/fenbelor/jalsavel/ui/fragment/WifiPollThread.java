package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.AppContext;

/**
 * Asks the network engine every few seconds, while the tab's view lives, for the connected
 * network; CurrentWifiCallback shows it when it changed.
 */
class WifiPollThread extends Thread {
    private static final long INTERVAL_MILLIS = 3000;

    final WifiFragment fragment;

    WifiPollThread(WifiFragment fragment) {
        this.fragment = fragment;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (fragment.isViewActive) {
            try {
                Thread.sleep(INTERVAL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            if (fragment.isViewActive) {
                AppContext.queryCurrentWifi(new CurrentWifiCallback(fragment));
            }
        }
    }
}
