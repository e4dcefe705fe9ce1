package com.fenbelor.jalsavel.ui;

import android.os.CountDownTimer;

/**
 * 验证码重发倒计时, 每秒更新发送按钮.
 */
class CaptchaCountDownTimer extends CountDownTimer {
	private final PerfectInfoActivity activity;

	CaptchaCountDownTimer(PerfectInfoActivity activity, long millis) {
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
		activity.cancelCountdown();
		PerfectInfoActivity.resetCountdown(activity);
		activity.sendCaptchaButton.setEnabled(true);
		activity.sendCaptchaButton.setText("重新获取");
	}
}
