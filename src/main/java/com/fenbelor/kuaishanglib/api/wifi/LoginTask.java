/*
 * Calls JalsavelSdk.login on a separate thread with the credentials and callback stored at
 * construction.
 */
package com.fenbelor.kuaishanglib.api.wifi;

class LoginTask extends Thread {
    final AsyncWifiSdk wrapper;
    private final String username;
    private final String password;
    private final ScanCallbackAdapter callback;

    LoginTask(AsyncWifiSdk wrapper, String username, String password,
              ScanCallbackAdapter scanCallbackAdapter) {
        super();
        this.wrapper = wrapper;
        this.username = username;
        this.password = password;
        this.callback = scanCallbackAdapter;
    }

    @Override
    public void run() {
        // Always passes a literal true as the first argument, so callers of AsyncWifiSdk.login
        // cannot choose it.
        wrapper.sdk.login(true, this.username, this.password, this.callback);
    }
}
