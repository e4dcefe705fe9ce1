package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.ui.adapter.ArrayWheelAdapter;
import com.fenbelor.jalsavel.ui.widget.OnTimeScrollListener;
import com.fenbelor.jalsavel.ui.widget.TimeView;

/**
 * 日滚轮停下后强调所选的日
 */
class DayScrollListener implements OnTimeScrollListener {

	final FloatDataSelectActivity activity;

	DayScrollListener(FloatDataSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(TimeView timeView) {
	}

	@Override
	public void onScrollingFinished(TimeView timeView) {
		ArrayWheelAdapter adapter = new ArrayWheelAdapter(activity, activity.days);
		adapter.setCurrentIndex(timeView.getCurrentItem());
		timeView.setViewAdapter(adapter);
	}
}
