package com.fenbelor.jalsavel;

/**
 * Answer to the login with the QQ account, as a password login's.
 */
class QqLoginCallback extends PasswordLoginCallback {

	QqLoginCallback(LoginActivity loginActivity) {
		super(loginActivity);
	}
}
