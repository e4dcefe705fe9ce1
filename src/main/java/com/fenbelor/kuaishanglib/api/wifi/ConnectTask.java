/*
 * Calls JalsavelSdk.connect on its own thread with the network, the password, the cache flag and
 * the callback fixed at construction.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class ConnectTask extends Thread {
    final com.fenbelor.kuaishanglib.api.wifi.AsyncWifiSdk wrapper;
    private final com.fenbelor.kuaishanglib.atom.model.KScanResult result;
    private final String ssid;
    private final boolean keepAlive;
    private final com.fenbelor.kuaishanglib.api.wifi.ScanCallbackAdapter callback;

    ConnectTask(com.fenbelor.kuaishanglib.api.wifi.AsyncWifiSdk wrapper, com.fenbelor.kuaishanglib.atom.model.KScanResult result,
                String password, boolean cache, com.fenbelor.kuaishanglib.api.wifi.ScanCallbackAdapter callbackAdapter) {
        super();
        this.wrapper = wrapper;
        this.result = result;
        // The field named ssid receives the password argument and is passed as connect's second
        // argument.
        this.ssid = password;
        // keepAlive holds the caller's useCache flag.
        this.keepAlive = cache;
        this.callback = callbackAdapter;
    }

    @Override
    public void run() {
        wrapper.sdk.connect(this.result, this.ssid, this.keepAlive, this.callback);
    }
}
