package com.fenbelor.jalsavel.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the phone number hides the tip; the clear button shows while there is text.
 */
class BindPhoneTextWatcher implements TextWatcher {
	private final BindUserPhoneActivity activity;

	BindPhoneTextWatcher(BindUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.tipText.setVisibility(View.GONE);
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
