/*
 * Calls JalsavelSdk.openWifiNotification on a separate thread, started by AsyncWifiSdk.syncList.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class SyncListTask extends Thread {
    final AsyncWifiSdk wrapper;
    private final ScanCallbackAdapter callback;

    SyncListTask(AsyncWifiSdk wrapper, ScanCallbackAdapter callback) {
        super();
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.sdk.openWifiNotification(this.callback);
    }
}
