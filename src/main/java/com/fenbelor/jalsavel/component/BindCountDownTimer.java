package com.fenbelor.jalsavel.component;

import android.os.CountDownTimer;

/**
 * Wait before the bind phone screen may ask for another code: the send button counts down the
 * seconds, then offers to send again.
 */
class BindCountDownTimer extends CountDownTimer {
	private final BindUserPhoneActivity activity;

	BindCountDownTimer(BindUserPhoneActivity activity, long millis) {
		super(millis, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.countdownSeconds = (int) (millisUntilFinished / 1000);
		activity.sendCaptchaButton.setText(activity.countdownSeconds + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.cancelCountDown();
		activity.countdownSeconds = 0;
		activity.sendCaptchaButton.setEnabled(true);
		activity.sendCaptchaButton.setText("重新获取");
	}
}
