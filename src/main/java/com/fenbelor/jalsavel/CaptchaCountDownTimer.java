package com.fenbelor.jalsavel;

import android.os.CountDownTimer;

/**
 * Wait before another code may be asked for: the send button counts down the seconds, then
 * offers to send again.
 */
class CaptchaCountDownTimer extends CountDownTimer {
	private final LoginActivity loginActivity;

	CaptchaCountDownTimer(LoginActivity loginActivity, long millis) {
		super(millis, 1000);
		this.loginActivity = loginActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		loginActivity.countdownSeconds = (int) (millisUntilFinished / 1000);
		loginActivity.sendCodeButton.setText(loginActivity.countdownSeconds + "秒后重发");
	}

	@Override
	public void onFinish() {
		loginActivity.cancelCountdown();
		loginActivity.countdownSeconds = 0;
		loginActivity.sendCodeButton.setEnabled(true);
		loginActivity.sendCodeButton.setText("重新获取");
	}
}
