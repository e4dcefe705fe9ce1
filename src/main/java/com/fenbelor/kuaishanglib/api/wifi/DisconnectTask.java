/*
 * Calls JalsavelSdk.disconnect with the given callback on a separate thread, which
 * AsyncWifiSdk.disconnectWifi starts.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class DisconnectTask extends Thread {
    final AsyncWifiSdk wrapper;
    private final ScanCallbackAdapter callback;

    DisconnectTask(AsyncWifiSdk wrapper, ScanCallbackAdapter callback) {
        super();
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.sdk.disconnect(this.callback);
    }
}
