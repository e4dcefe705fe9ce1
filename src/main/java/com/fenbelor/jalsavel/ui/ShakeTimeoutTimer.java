/*
 * One-shot timer started by ShakeDialogFragment.startPolling. When it finishes it clears the poll
 * timer and dismisses the dialog; its ticks do nothing.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

class ShakeTimeoutTimer extends CountDownTimer {
    final ShakeDialogFragment activity;

    ShakeTimeoutTimer(ShakeDialogFragment activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        // stopPolling nulls the field, so a later startPolling begins from a clean state.
        this.activity.stopPolling();
        this.activity.dismiss();
    }

    public void onTick(long millisUntilFinished) {
    }
}
