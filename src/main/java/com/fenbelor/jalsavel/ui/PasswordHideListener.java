package com.fenbelor.jalsavel.ui;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * 勾选时显示密码, 否则隐藏.
 */
class PasswordHideListener implements CompoundButton.OnCheckedChangeListener {
	private final PerfectInfoActivity activity;

	PasswordHideListener(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
	}
}
