package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * Entering the code field hides the tip.
 */
class BindCodeFocusListener implements View.OnFocusChangeListener {
	private final BindUserPhoneActivity activity;

	BindCodeFocusListener(BindUserPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.tipText.setVisibility(View.GONE);
		}
	}
}
