package com.fenbelor.jalsavel.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 完善资料页的消息: 1 验证码已发送.
 */
class PerfectInfoHandler extends Handler {
	private final PerfectInfoActivity activity;

	PerfectInfoHandler(PerfectInfoActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.tipView.setVisibility(View.VISIBLE);
			activity.tipView.setText("验证码已发送");
		}
	}
}
