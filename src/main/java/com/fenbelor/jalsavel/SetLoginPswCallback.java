package com.fenbelor.jalsavel;

import android.view.View;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * Answer to setting the login password: set, the dialog closes with result 2 (the settings screen
 * then shows "edit password"); else the reason is shown.
 */
class SetLoginPswCallback implements SdkCallback<Object> {
	private final LoginPswSettingActivity activity;

	SetLoginPswCallback(LoginPswSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		ToastUtil.show(activity, "登录密码已设置");
		activity.setResult(2);
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		activity.errorText.setText(msg);
		activity.errorText.setVisibility(View.VISIBLE);
	}
}
