package com.fenbelor.jalsavel;

import android.os.CountDownTimer;

/**
 * Wait before the quick login dialog may ask for another code: the send button counts down the
 * seconds, then offers to send again.
 */
class CodeCountDown extends CountDownTimer {
	private final FloatLoginActivity floatLoginActivity;

	CodeCountDown(FloatLoginActivity floatLoginActivity, long millis) {
		super(millis, 1000);
		this.floatLoginActivity = floatLoginActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		floatLoginActivity.remainingSeconds = (int) (millisUntilFinished / 1000);
		floatLoginActivity.sendButton.setText(floatLoginActivity.remainingSeconds + "秒后重发");
	}

	@Override
	public void onFinish() {
		floatLoginActivity.cancelCountDown();
		floatLoginActivity.remainingSeconds = 0;
		floatLoginActivity.sendButton.setEnabled(true);
		floatLoginActivity.sendButton.setText("重新获取");
	}
}
