package com.fenbelor.jalsavel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Messages of the login screen: what 4 (SmsReciver) brings the code read from an incoming SMS,
 * which goes into the code field.
 */
class LoginHandler extends Handler {
	private final LoginActivity loginActivity;

	LoginHandler(LoginActivity loginActivity) {
		super(Looper.getMainLooper());
		this.loginActivity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4 && !TextUtils.isEmpty((String) msg.obj)) {
			loginActivity.codeEdit.setText((String) msg.obj);
		}
	}
}
