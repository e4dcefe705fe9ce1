package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.ui.widget.OnTimeChangedListener;
import com.fenbelor.jalsavel.ui.widget.TimeView;

/**
 * 月份变化: 同年份变化, 天数随所选年月更新
 */
class MonthChangingListener implements OnTimeChangedListener {

	final FloatDataSelectActivity activity;

	MonthChangingListener(FloatDataSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(TimeView timeView, int oldIndex, int newIndex) {
		activity.hasChanged = true;
		if (!timeView.isScrolling()) {
			YearChangingListener.updateDays(activity);
		}
	}
}
