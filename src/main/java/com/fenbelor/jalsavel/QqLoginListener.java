package com.fenbelor.jalsavel;

import com.fenbelor.ks.sdk.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Outcome of the QQ sign-in: the session is kept and the user's details are asked for; else the
 * user is told the sign-in did not happen.
 */
class QqLoginListener implements IUiListener {
	private final LoginActivity loginActivity;

	QqLoginListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onComplete(Object response) {
		loginActivity.initOpenidAndToken((JSONObject) response);
		loginActivity.loadQqUserInfo();
	}

	@Override
	public void onError(UiError error) {
		ToastUtil.show(loginActivity, loginActivity.getString(R.string.fail_qq_login));
	}

	@Override
	public void onCancel() {
		ToastUtil.show(loginActivity, "QQ登录已取消");
	}
}
