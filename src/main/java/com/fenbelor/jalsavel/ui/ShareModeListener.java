/*
 * Switches ShareActivity panels from the mode radio group: share shows panel 2, safety shows panel
 * 0 and speed shows panel 1. Other ids are ignored.
 */
package com.fenbelor.jalsavel.ui;

import android.widget.RadioGroup;

import com.fenbelor.jalsavel.R;

class ShareModeListener implements RadioGroup.OnCheckedChangeListener
{
	final ShareActivity activity;

	ShareModeListener(ShareActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.rd_share:
				activity.showPanel(2);
				break;
			case R.id.rd_safety:
				// The safety check registers the Wi-Fi listener before its panel is shown.
				activity.registerWifiListener();
				activity.showPanel(0);
				break;
			case R.id.rd_speed:
				activity.showPanel(1);
				break;
			default:
				break;
		}
	}
}
