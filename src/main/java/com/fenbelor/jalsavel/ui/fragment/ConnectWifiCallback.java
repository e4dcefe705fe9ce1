package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiEventListener;
import com.fenbelor.ks.sdk.NetworkEngine.WifiEngine.WifiObject;

/**
 * Progress and outcome of connecting one network, passed to the fragment on the main thread:
 * each step moves the progress bar, success shows the network as connected, an error shows its
 * reason.
 */
class ConnectWifiCallback implements WifiEventListener {
    final WifiFragment fragment;
    final WifiObject wifi;

    ConnectWifiCallback(WifiFragment fragment, WifiObject wifi) {
        this.fragment = fragment;
        this.wifi = wifi;
    }

    @Override
    public void onWifiState(final int code, final String msg) {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isViewActive) {
                    fragment.onConnectingState(code, msg);
                }
            }
        });
    }

    @Override
    public void onWifiConnected() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isViewActive) {
                    fragment.onConnectSuccess(wifi, null);
                }
            }
        });
    }

    @Override
    public void onWifiError(final int code, final String msg) {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isViewActive) {
                    fragment.onConnectError(code, msg, wifi);
                }
            }
        });
    }
}
