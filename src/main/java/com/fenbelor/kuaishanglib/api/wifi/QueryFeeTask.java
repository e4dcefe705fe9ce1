/*
 * Calls JalsavelSdk.queryAccountInfo on a separate thread, started by AsyncWifiSdk.queryFee.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class QueryFeeTask extends Thread {
    final AsyncWifiSdk wrapper;
    private final ScanCallbackAdapter callback;

    QueryFeeTask(AsyncWifiSdk wrapper, ScanCallbackAdapter callback) {
        super();
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.sdk.queryAccountInfo(this.callback);
    }
}
