package com.fenbelor.jalsavel.component;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenbelor.jalsavel.R;
import com.fenbelor.ks.sdk.util.SdkCallback;

/**
 * Answer to binding the phone to the account: bound, the screen closes with RESULT_OK; else the
 * reason is shown.
 */
class BindPhoneCallback implements SdkCallback<Object> {
	private final BindUserPhoneActivity activity;

	BindPhoneCallback(BindUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object user) {
		activity.cancelCountDown();
		Toast.makeText(activity, activity.getString(R.string.banding_success_tips), Toast.LENGTH_LONG).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(String msg) {
		activity.tipText.setVisibility(View.VISIBLE);
		activity.tipText.setText(msg);
	}
}
