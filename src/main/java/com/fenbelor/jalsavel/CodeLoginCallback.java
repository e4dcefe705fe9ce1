package com.fenbelor.jalsavel;

import java.util.Map;

/**
 * Answer to the phone + SMS code login: as a password login's, and the code countdown stops.
 */
class CodeLoginCallback extends PasswordLoginCallback {

	CodeLoginCallback(LoginActivity loginActivity) {
		super(loginActivity);
	}

	@Override
	public void onSuccess(Map<String, Object> user) {
		loginActivity.cancelCountdown();
		super.onSuccess(user);
	}
}
