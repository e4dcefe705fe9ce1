package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入密码或验证码时收起提示.
 */
class PasswordTextWatcher implements TextWatcher {
	private final PerfectInfoActivity activity;

	PasswordTextWatcher(PerfectInfoActivity activity) {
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
