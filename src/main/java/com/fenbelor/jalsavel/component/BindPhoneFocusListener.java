package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * The clear button of the phone field shows while the field has focus and text.
 */
class BindPhoneFocusListener implements View.OnFocusChangeListener {
	private final BindUserPhoneActivity activity;

	BindPhoneFocusListener(BindUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && activity.phoneEdit.getText().length() > 0;
		activity.clearPhoneButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
