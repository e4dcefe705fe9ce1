package com.fenbelor.jalsavel.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the code hides the tip.
 */
class BindCodeTextWatcher implements TextWatcher {
	private final BindUserPhoneActivity activity;

	BindCodeTextWatcher(BindUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.tipText.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
