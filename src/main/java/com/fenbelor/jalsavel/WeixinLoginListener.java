package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.third.ThirdLoginListener;
import com.fenbelor.jalsavel.third.ThirdUserInfo;
import com.fenbelor.ks.sdk.util.ToastUtil;

/**
 * Outcome of the WeChat sign-in: the account signs in as a WeChat account (type 16); without one
 * the user is told the sign-in did not happen.
 */
class WeixinLoginListener implements ThirdLoginListener {
	private final LoginActivity loginActivity;
	private boolean signedIn = false;

	WeixinLoginListener(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onUserInfo(ThirdUserInfo info) {
		signedIn = true;
		loginActivity.userLoginByThirdPart(loginActivity, info.openId, "16");
	}

	@Override
	public void onFinished() {
		if (!signedIn) {
			ToastUtil.show(loginActivity, "微信登录已取消");
		}
	}
}
