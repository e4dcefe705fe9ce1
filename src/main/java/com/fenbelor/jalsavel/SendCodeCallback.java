package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to the code request of the quick login dialog: the code sent is kept for the check at
 * login; when none was sent the countdown stops and the reason is shown.
 */
class SendCodeCallback implements SdkCallback<String> {
	private final FloatLoginActivity floatLoginActivity;

	SendCodeCallback(FloatLoginActivity floatLoginActivity) {
		this.floatLoginActivity = floatLoginActivity;
	}

	@Override
	public void onSuccess(String code) {
		floatLoginActivity.smsCode = code;
	}

	@Override
	public void onFailure(String msg) {
		floatLoginActivity.cancelCountDown();
		floatLoginActivity.sendButton.setEnabled(true);
		floatLoginActivity.sendButton.setText("重新获取");
		floatLoginActivity.showError(msg);
	}
}
