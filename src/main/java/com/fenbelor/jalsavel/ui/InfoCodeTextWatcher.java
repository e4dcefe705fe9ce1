package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 完善资料页的验证码: 输入时收起提示.
 */
class InfoCodeTextWatcher implements TextWatcher {
	private final PerfectInfoActivity activity;

	InfoCodeTextWatcher(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.tipView.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
