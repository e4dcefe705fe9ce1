package com.fenbelor.jalsavel.component;

import android.os.CountDownTimer;

/**
 * Wait before the forgot password screen may ask for another code: the send button counts down
 * the seconds, then offers to send again.
 */
class LostPasswordCountDownTimer extends CountDownTimer {
	private final LostPassWordComponent component;

	LostPasswordCountDownTimer(LostPassWordComponent component, long millis) {
		super(millis, 1000);
		this.component = component;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		component.countdownSeconds = (int) (millisUntilFinished / 1000);
		component.sendCaptchaButton.setText(component.countdownSeconds + "秒后重发");
	}

	@Override
	public void onFinish() {
		component.cancelCountDown();
		component.countdownSeconds = 0;
		component.sendCaptchaButton.setEnabled(true);
		component.sendCaptchaButton.setText("重新获取");
	}
}
