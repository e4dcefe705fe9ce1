package com.fenbelor.jalsavel.component;

import android.view.View;

import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to the code request of the forgot password screen: the code sent is kept for the check;
 * when none was sent the countdown stops and the reason is shown.
 */
class LostCaptchaCallback implements SdkCallback<String> {
	private final LostPassWordComponent component;

	LostCaptchaCallback(LostPassWordComponent component) {
		this.component = component;
	}

	@Override
	public void onSuccess(String code) {
		component.captcha = code;
		component.handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure(String msg) {
		component.cancelCountDown();
		component.sendCaptchaButton.setEnabled(true);
		component.sendCaptchaButton.setText("重新获取");
		component.tipText.setVisibility(View.VISIBLE);
		component.tipText.setText(msg);
	}
}
