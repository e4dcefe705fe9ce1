package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.ui.adapter.ArrayWheelAdapter;
import com.fenbelor.jalsavel.ui.widget.OnTimeScrollListener;
import com.fenbelor.jalsavel.ui.widget.TimeView;

/**
 * 月份滚轮停下后: 强调所选月份, 月份变过则更新天数
 */
class MonthScrollListener implements OnTimeScrollListener {

	final FloatDataSelectActivity activity;

	MonthScrollListener(FloatDataSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(TimeView timeView) {
	}

	@Override
	public void onScrollingFinished(TimeView timeView) {
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(activity, activity.months);
		adapter.setCurrentIndex(timeView.getCurrentItem());
		timeView.setViewAdapter(adapter);
		if (activity.hasChanged) {
			YearChangingListener.updateDays(activity);
		}
	}
}
