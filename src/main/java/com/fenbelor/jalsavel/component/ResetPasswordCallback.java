package com.fenbelor.jalsavel.component;

import android.view.View;

import com.fenbelor.jalsavel.R;
import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to the new login password of the forgot password screen: set, the screen is told (message
 * 2 with the password); else the reason is shown.
 */
class ResetPasswordCallback implements SdkCallback<Object> {
	private final LostPassWordComponent component;
	private final String password;

	ResetPasswordCallback(LostPassWordComponent component, String password) {
		this.component = component;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result) {
		component.handler.obtainMessage(2, password).sendToTarget();
	}

	@Override
	public void onFailure(String msg) {
		component.okButton.setText(component.getString(R.string.tv_login_ok));
		component.tipText.setVisibility(View.VISIBLE);
		component.tipText.setText(msg);
	}
}
