package com.fenbelor.jalsavel.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the code hides the tip.
 */
class LostCodeTextWatcher implements TextWatcher {
	private final LostPassWordComponent component;

	LostCodeTextWatcher(LostPassWordComponent component) {
		this.component = component;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		component.tipText.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
