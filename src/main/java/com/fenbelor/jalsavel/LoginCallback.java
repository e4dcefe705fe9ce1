package com.fenbelor.jalsavel;

import android.app.Activity;

import com.fenbelor.ks.sdk.util.SdkCallback;

import java.util.Map;

/**
 * Answer to the login of the quick login dialog: signed in, the dialog closes with RESULT_OK;
 * else the login button comes back and the reason is shown.
 */
class LoginCallback implements SdkCallback<Map<String, Object>> {
	private final FloatLoginActivity floatLoginActivity;

	LoginCallback(FloatLoginActivity floatLoginActivity) {
		this.floatLoginActivity = floatLoginActivity;
	}

	@Override
	public void onSuccess(Map<String, Object> user) {
		floatLoginActivity.cancelCountDown();
		floatLoginActivity.setResult(Activity.RESULT_OK);
		floatLoginActivity.finish();
	}

	@Override
	public void onFailure(String msg) {
		floatLoginActivity.loginButton.setEnabled(true);
		floatLoginActivity.loginButton.setText(floatLoginActivity.getString(R.string.login));
		floatLoginActivity.showError(msg);
	}
}
