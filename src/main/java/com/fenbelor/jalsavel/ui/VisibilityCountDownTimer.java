/*
 * Countdown that re-checks the network when it ends and updates RegisterActivity's network error
 * tip. It hides the tip when the network is up, and otherwise starts the activity's network check.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;
import android.view.View;

class VisibilityCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    VisibilityCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        // When the tip is already hidden, the running check is stopped first. If the network is
        // still down it is started again just below, so the check restarts.
        if (this.activity.errorNetTips.getVisibility() == View.GONE) {
            this.activity.stopNetCheck();
        }
        if (this.activity.isNetworkAvailable()) {
            this.activity.errorNetTips.setVisibility(View.GONE);
        } else {
            this.activity.startNetCheck();
        }
    }

    public void onTick(long millisUntilFinished) {
    }
}
