package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.jalsavel.component.WifiComponent;
import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Result of the speed check of the connected network, shown on the main thread as its speed
 * band; a failed check shows the lowest band.
 */
class SpeedTestCallback implements SdkCallback<Integer>, Runnable {
    final WifiFragment fragment;
    private int speed;

    SpeedTestCallback(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer kbPerSecond) {
        speed = kbPerSecond;
        fragment.handler.post(this);
    }

    @Override
    public void onFailure(String msg) {
        speed = 0;
        fragment.handler.post(this);
    }

    @Override
    public void run() {
        if (fragment.isViewActive) {
            WifiComponent.updateSecurityAndSpeed(null, speed + "KB/s");
        }
    }
}
