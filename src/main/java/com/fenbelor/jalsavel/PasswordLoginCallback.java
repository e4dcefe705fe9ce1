package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.SdkCallback;
import com.fenbelor.ks.sdk.util.ToastUtil;

import java.util.Map;

/**
 * Answer to a login of the login screen: signed in, the screen closes; else the server's reason
 * is shown.
 */
class PasswordLoginCallback implements SdkCallback<Map<String, Object>> {
	final LoginActivity loginActivity;

	PasswordLoginCallback(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onSuccess(Map<String, Object> user) {
		loginActivity.dismissProgressDialog();
		ToastUtil.show(loginActivity, "登录成功");
		loginActivity.finish();
	}

	@Override
	public void onFailure(String msg) {
		loginActivity.dismissProgressDialog();
		ToastUtil.show(loginActivity, msg);
	}
}
