/*
 * Countdown whose finish, not its ticks, drives WifiFragment's periodic work: startScanTimer, a
 * signal text update and, for a logged-in user, a count toward opening the home drawer.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

class ScanCountDownTimer extends CountDownTimer {
    final WifiFragment fragment;

    ScanCountDownTimer(WifiFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long paramAnonymousLong) {
    }

    @Override
    public void onFinish() {
        fragment.startScanTimer();
        fragment.updateSignalText();
        if (fragment.getUser().isLoggedIn()) {
            // For example, with sRetryInterval 3, finishes raise selectedNetworkType to 1, 2 and
            // 3; the next finish resets it to 0 and opens the drawer.
            if (fragment.selectedNetworkType < WifiFragment.sRetryInterval)
                fragment.selectedNetworkType++;
            else {
                fragment.selectedNetworkType = 0;
                fragment.openHomeDrawer();
            }
        }
    }
}
