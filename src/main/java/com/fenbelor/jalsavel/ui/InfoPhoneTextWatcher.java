package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 完善资料页的手机号: 输入时收起提示, 有内容时显示清空按钮.
 */
class InfoPhoneTextWatcher implements TextWatcher {
	private final PerfectInfoActivity activity;

	InfoPhoneTextWatcher(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.tipView.setVisibility(View.GONE);
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
