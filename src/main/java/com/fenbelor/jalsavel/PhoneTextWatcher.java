package com.fenbelor.jalsavel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Editing the phone number of the quick login dialog clears the error shown.
 */
class PhoneTextWatcher implements TextWatcher {
	private final FloatLoginActivity floatLoginActivity;

	PhoneTextWatcher(FloatLoginActivity floatLoginActivity) {
		this.floatLoginActivity = floatLoginActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		floatLoginActivity.showError("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
