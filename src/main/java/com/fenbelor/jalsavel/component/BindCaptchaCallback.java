package com.fenbelor.jalsavel.component;

import android.view.View;

import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to the code request of the bind phone screen: the code sent is kept for the check; when
 * none was sent the countdown stops and the reason is shown.
 */
class BindCaptchaCallback implements SdkCallback<String> {
	private final BindUserPhoneActivity activity;

	BindCaptchaCallback(BindUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String code) {
		activity.captcha = code;
	}

	@Override
	public void onFailure(String msg) {
		activity.cancelCountDown();
		activity.sendCaptchaButton.setEnabled(true);
		activity.sendCaptchaButton.setText("重新获取");
		activity.tipText.setVisibility(View.VISIBLE);
		activity.tipText.setText(msg);
	}
}
