package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Polls network availability on the login screen. Each finished countdown either hides the error
 * tip once the network is back or starts another countdown, so checks repeat until a network is
 * found.
 */
class LoginCountdownTimer extends CountDownTimer {
    final LoginActivity loginActivity;

    LoginCountdownTimer(LoginActivity paramLoginActivity, long paramLong1, long paramLong2) {
        super(paramLong1, paramLong2);
        this.loginActivity = paramLoginActivity;
    }

    @Override
    public void onFinish() {
        // A hidden tip means there is nothing left to watch, so the countdown is stopped first.
        if (this.loginActivity.tvErrorNetTips.getVisibility() == View.GONE)
            this.loginActivity.stopCountDown();
        if (this.loginActivity.isNetworkAvailable())
            this.loginActivity.tvErrorNetTips.setVisibility(View.GONE);
        else
            this.loginActivity.startCountDown();
    }

    /**
     * Only the end of each countdown matters, so ticks are ignored.
     */
    @Override
    public void onTick(long paramLong) {
    }
}
