package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * The clear button of the phone field shows while the field has focus and text.
 */
class LostPhoneFocusListener implements View.OnFocusChangeListener {
	private final LostPassWordComponent component;

	LostPhoneFocusListener(LostPassWordComponent component) {
		this.component = component;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && component.phoneEdit.getText().length() > 0;
		component.clearPhoneButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
