package com.fenbelor.jalsavel;

import android.os.CountDownTimer;

/**
 * Wait before the pay password screen may ask for another code: the send button counts down the
 * seconds, then offers to send again.
 */
class SendCodeTimer extends CountDownTimer {
	private final ResetPassWordActivity activity;

	SendCodeTimer(ResetPassWordActivity activity, long millis) {
		super(millis, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.countdownSeconds = (int) (millisUntilFinished / 1000);
		activity.setSendCodeText(activity.countdownSeconds + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.cancelCountdown();
		activity.countdownSeconds = 0;
		activity.setResetEnabled(true);
		activity.setSendCodeText("重新获取");
	}
}
