/*
 * Calls JalsavelSdk.manualScanWifi on a separate thread, started by
 * AsyncWifiSdk.requestServerList.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class RequestServerListTask extends Thread {
    final AsyncWifiSdk wrapper;
    private final ScanCallbackAdapter callback;

    RequestServerListTask(AsyncWifiSdk wrapper, ScanCallbackAdapter callback) {
        super();
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.sdk.manualScanWifi(this.callback);
    }
}
