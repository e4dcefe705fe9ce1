package com.fenbelor.jalsavel.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Messages of the pay password screen: what 4 (SmsReciver) brings the code read from an incoming
 * SMS, which goes into the code field.
 */
class SmsHandler extends Handler {
	private final ResetPasswrodComponent component;

	SmsHandler(ResetPasswrodComponent component) {
		super(Looper.getMainLooper());
		this.component = component;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4 && !TextUtils.isEmpty((String) msg.obj)) {
			component.codeEdit.setText((String) msg.obj);
		}
	}
}
