package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * Answer to the new pay password: set, the screen closes; else the reason is shown.
 */
class ResetPayPasswordCallback implements SdkCallback<Object> {
	private final ResetPassWordActivity activity;

	ResetPayPasswordCallback(ResetPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		activity.cancelCountdown();
		ToastUtil.show(activity, "交易密码已重置");
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		activity.showTip(msg);
	}
}
