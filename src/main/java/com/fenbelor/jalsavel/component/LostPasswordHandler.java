package com.fenbelor.jalsavel.component;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Messages of the forgot password screen: 1 the code was sent, 2 the password was reset (obj: the
 * new password), which closes the screen with result 1.
 */
class LostPasswordHandler extends Handler {
	private final LostPassWordComponent component;

	LostPasswordHandler(LostPassWordComponent component) {
		super(Looper.getMainLooper());
		this.component = component;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			component.tipText.setVisibility(View.VISIBLE);
			component.tipText.setText("验证码已发送");
		} else if (msg.what == 2) {
			component.cancelCountDown();
			Toast.makeText(component, "密码已重置", Toast.LENGTH_LONG).show();
			component.setResult(1, new Intent().putExtra("password", (String) msg.obj));
			component.finish();
		}
	}
}
