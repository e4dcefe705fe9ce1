package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * Answer to the code request of the login screen: the code sent is kept for the check at login;
 * when none was sent the countdown stops and the reason is shown.
 */
class SendCaptchaCallback implements SdkCallback<String> {
	private final LoginActivity loginActivity;

	SendCaptchaCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onSuccess(String code) {
		loginActivity.captchaCode = code;
	}

	@Override
	public void onFailure(String msg) {
		loginActivity.cancelCountdown();
		loginActivity.sendCodeButton.setEnabled(true);
		loginActivity.sendCodeButton.setText("重新获取");
		ToastUtil.show(loginActivity, msg);
	}
}
