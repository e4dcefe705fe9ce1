/*
 * Runnable that, when run, starts a WiFi scan through the fragment's scanner, passing 30 and the
 * fragment's scan callback.
 */
package com.fenbelor.jalsavel.ui;

class DelayedSearchTask implements Runnable {

    final WifiFragment fragment;

    DelayedSearchTask(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.wifiScanner.startScan(30, fragment.scanCallback);
    }
}
