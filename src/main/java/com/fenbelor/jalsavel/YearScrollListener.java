package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.ui.adapter.ArrayWheelAdapter;
import com.fenbelor.jalsavel.ui.widget.OnTimeScrollListener;
import com.fenbelor.jalsavel.ui.widget.TimeView;

/**
 * 年份滚轮停下后: 强调所选年份, 年份变过则更新天数
 */
class YearScrollListener implements OnTimeScrollListener {

	final FloatDataSelectActivity activity;

	YearScrollListener(FloatDataSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(TimeView timeView) {
	}

	@Override
	public void onScrollingFinished(TimeView timeView) {
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(activity, activity.years);
		adapter.setCurrentIndex(timeView.getCurrentItem());
		timeView.setViewAdapter(adapter);
		if (activity.hasChanged) {
			YearChangingListener.updateDays(activity);
		}
	}
}
