package com.fenbelor.jalsavel.ui.fragment;

import com.fenbelor.kuaishanglib.JalsavelSdk;

/**
 * Starts the WiFi SDK's safety check of the connected network; SafetyScoreListener scores it.
 */
class SafeDetectionRunnable implements Runnable {
    final WifiFragment fragment;

    SafeDetectionRunnable(WifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewActive) {
            JalsavelSdk.getInstance(fragment.getActivity()).checkNetwork(new SafetyScoreListener(fragment));
        }
    }
}
