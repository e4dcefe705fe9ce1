/*
 * Countdown timer for the change-password screen that ignores ticks. When it finishes, it hides
 * the network-error tip if the network is back. If the network is still down, it restarts the
 * countdown and shows the tip, so it keeps polling until connectivity returns.
 */
package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;
import android.view.View;

class ChangePwCountDownTimer extends CountDownTimer {
	final ChangePWActivity activity;
	ChangePwCountDownTimer(ChangePWActivity activity,long millisInFuture,long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity=activity;
	}

	@Override
	public void onFinish() {
		if (activity.netErrorTips.getVisibility() == View.GONE) {
			activity.cancelCountdown();
		}
		if (activity.isNetworkAvailable()) {
			activity.netErrorTips.setVisibility(View.GONE);
		} else {
			activity.startCountdown();
			activity.netErrorTips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTick(long arg0) {
	}
}
