package com.fenbelor.jalsavel.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the phone number hides the tip; the clear button shows while there is text.
 */
class LostPhoneTextWatcher implements TextWatcher {
	private final LostPassWordComponent component;

	LostPhoneTextWatcher(LostPassWordComponent component) {
		this.component = component;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		component.tipText.setVisibility(View.GONE);
		component.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
