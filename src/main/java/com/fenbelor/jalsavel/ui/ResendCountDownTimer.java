/*
 * Drives the resend button during the verification-code countdown. Each tick subtracts 540 from
 * the whole seconds remaining; while the result is positive the button shows it and stays
 * disabled, otherwise it is enabled. onFinish zeroes authCodeRemaining, re-enables the button and
 * the phone input, and cancels the timer through the activity.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    ResendCountDownTimer(RegisterActivity registeractivity, long l, long l1) {
        super(l, l1);
        activity = registeractivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With 560000 ms left, 560 - 540 gives 20, so the button shows 20 and stays disabled. At
        // 540000 ms or less the result is at most 0, so the button is enabled while ticks continue
        // until onFinish.
        int i = (int) (millisUntilFinished / 1000L - 540L);
        if (i > 0) {
            activity.resendButton.setText((new StringBuilder())
                    .append("\u53d1\u9001 (").append(millisUntilFinished / 1000L - 540L).append("s)").toString());
            activity.resendButton.setEnabled(false);
        } else {
            activity.resendButton.setText("\u91CD\u65B0\u53D1\u9001 ");
            activity.resendButton.setEnabled(true);
        }
    }

    @Override
    public void onFinish() {
        activity.authCodeRemaining = 0;
        activity.resendButton.setText("\u91CD\u65B0\u53D1\u9001 ");
        activity.resendButton.setEnabled(true);
        activity.phoneInput.setEnabled(true);
        activity.cancelAuthCodeTimer();
    }
}
