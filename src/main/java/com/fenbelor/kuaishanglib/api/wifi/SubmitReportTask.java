/*
 * Calls JalsavelSdk.intelligentConnect on a separate thread, started by AsyncWifiSdk.submitReport.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class SubmitReportTask extends Thread {
    final AsyncWifiSdk wrapper;
    private final ScanCallbackAdapter callback;

    SubmitReportTask(AsyncWifiSdk wrapper, ScanCallbackAdapter callback) {
        super();
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void run() {
        wrapper.sdk.intelligentConnect(this.callback);
    }
}
