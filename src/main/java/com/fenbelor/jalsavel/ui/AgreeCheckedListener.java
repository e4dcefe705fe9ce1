package com.fenbelor.jalsavel.ui;

import android.widget.CompoundButton;

/**
 * 同意服务协议后才能完成注册.
 */
class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final PerfectInfoActivity activity;

	AgreeCheckedListener(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.registerButton.setEnabled(isChecked);
	}
}
