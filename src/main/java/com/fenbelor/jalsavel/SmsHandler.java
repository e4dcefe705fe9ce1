package com.fenbelor.jalsavel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Messages of the quick login dialog: what 4 (SmsReciver) brings the code read from an incoming
 * SMS, which goes into the code field.
 */
class SmsHandler extends Handler {
	private final FloatLoginActivity floatLoginActivity;

	SmsHandler(FloatLoginActivity floatLoginActivity) {
		super(Looper.getMainLooper());
		this.floatLoginActivity = floatLoginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4 && !TextUtils.isEmpty((String) msg.obj)) {
			floatLoginActivity.codeEdit.setText((String) msg.obj);
		}
	}
}
