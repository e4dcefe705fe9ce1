package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to the code request of the pay password screen: the code sent is kept for the check;
 * when none was sent the countdown stops and the reason is shown.
 */
class ResetCodeCallback implements SdkCallback<String> {
	private final ResetPassWordActivity activity;

	ResetCodeCallback(ResetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String code) {
		activity.code = code;
	}

	@Override
	public void onFailure(String msg) {
		activity.cancelCountdown();
		activity.setResetEnabled(true);
		activity.setSendCodeText("重新获取");
		activity.showTip(msg);
	}
}
