package com.fenbelor.jalsavel;

import java.util.Map;

/**
 * Answer to the login with a Weibo or WeChat account, as a password login's; the kind of account
 * (12 Weibo, 16 WeChat) becomes the login type.
 */
class ThirdAccountLoginCallback extends PasswordLoginCallback {
	private final String type;

	ThirdAccountLoginCallback(LoginActivity loginActivity, String type) {
		super(loginActivity);
		this.type = type;
	}

	@Override
	public void onSuccess(Map<String, Object> user) {
		LoginActivity.loginType = type;
		super.onSuccess(user);
	}
}
