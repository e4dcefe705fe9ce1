/*
 * Countdown tied to the registration screen that sets the resend button's label and enabled state
 * on every tick. When time runs out, it zeroes the screen's remaining-time field, re-enables the
 * button and phone input, and calls the screen's timer cancel.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

class RegisterResendCountDownTimer extends CountDownTimer {
    final RegisterActivity1 activity;

    RegisterResendCountDownTimer(RegisterActivity1 activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onFinish() {
        this.activity.authCodeRemaining = 0;
        this.activity.resendButton.setText("重新发送 ");
        this.activity.resendButton.setEnabled(true);
        this.activity.phoneInput.setEnabled(true);
        this.activity.cancelAuthCodeTimer();
    }

    public void onTick(long millisUntilFinished) {
        // resending stays locked while more than 540 seconds remain
        int remaining = (int) ((millisUntilFinished / 1000) - 540);
        if (remaining > 0) {
            this.activity.resendButton.setText("发送 (" + ((millisUntilFinished / 1000) - 540) + "s)");
            this.activity.resendButton.setEnabled(false);
            return;
        }
        this.activity.resendButton.setText("重新发送 ");
        this.activity.resendButton.setEnabled(true);
    }
}
