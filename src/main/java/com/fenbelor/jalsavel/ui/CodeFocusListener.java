package com.fenbelor.jalsavel.ui;

import android.view.View;

/**
 * 输入验证码时收起提示.
 */
class CodeFocusListener implements View.OnFocusChangeListener {
	private final PerfectInfoActivity activity;

	CodeFocusListener(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.tipView.setVisibility(View.GONE);
		}
	}
}
