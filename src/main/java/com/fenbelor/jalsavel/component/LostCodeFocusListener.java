package com.fenbelor.jalsavel.component;

import android.view.View;

/**
 * Entering the code field hides the tip.
 */
class LostCodeFocusListener implements View.OnFocusChangeListener {
	private final LostPassWordComponent component;

	LostCodeFocusListener(LostPassWordComponent component) {
		this.component = component;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			component.tipText.setVisibility(View.GONE);
		}
	}
}
