package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ user's details, handed to the login screen (which signs in with them).
 */
class QqUserInfoListener implements IUiListener {
	private final LoginActivity loginActivity;

	QqUserInfoListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onComplete(Object response) {
		loginActivity.handleQqUserInfo(String.valueOf(response));
	}

	@Override
	public void onError(UiError error) {
		onCancel();
	}

	@Override
	public void onCancel() {
		ToastUtil.show(loginActivity, loginActivity.getString(R.string.fail_qq_login));
	}
}
