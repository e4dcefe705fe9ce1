package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * Outcome of disconnecting the current network, on the main thread: the list is requested again
 * (it now holds that network), or the failure is shown as a toast.
 */
class DisconnectCallback implements SdkCallback<String>, Runnable {
    final WifiFragment fragment;
    private String failure;

    DisconnectCallback(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String ssid) {
        failure = null;
        fragment.handler.post(this);
    }

    @Override
    public void onFailure(String msg) {
        failure = msg == null ? "" : msg;
        fragment.handler.post(this);
    }

    @Override
    public void run() {
        if (!fragment.isViewActive) {
            return;
        }
        if (failure == null) {
            fragment.requestWifiList();
        } else {
            ToastUtil.show(fragment.getActivity(), failure);
        }
    }
}
