package com.fenbelor.jalsavel;

import android.view.View;

import com.fenbelor.jalsavel.util.PhoneUtils;

/**
 * Leaving the phone field of the quick login dialog with a number that is not a mobile number
 * shows the phone error.
 */
class PhoneFocusListener implements View.OnFocusChangeListener {
	private final FloatLoginActivity floatLoginActivity;

	PhoneFocusListener(FloatLoginActivity floatLoginActivity) {
		this.floatLoginActivity = floatLoginActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String phone = floatLoginActivity.phoneEdit.getText().toString().trim();
		if (!hasFocus && phone.length() > 0 && !PhoneUtils.isValidPhone(phone)) {
			floatLoginActivity.showError(floatLoginActivity.getString(R.string.tv_phone_error));
		}
	}
}
