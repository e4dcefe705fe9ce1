package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.jalsavel.util.PhoneUtils;

/**
 * 手机号框失去焦点时检查号码.
 */
class PhoneFocusListener implements View.OnFocusChangeListener {
	private final PerfectInfoActivity activity;

	PhoneFocusListener(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String phone = activity.phoneEdit.getText().toString().trim();
		if (!hasFocus && phone.length() > 0 && !PhoneUtils.isValid(phone)) {
			activity.tipView.setVisibility(View.VISIBLE);
			activity.tipView.setText("请输入正确的手机号码");
		}
	}
}
