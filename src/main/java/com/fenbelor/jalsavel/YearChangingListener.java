package com.fenbelor.jalsavel;

import com.fenbelor.jalsavel.ui.widget.OnTimeChangedListener;
import com.fenbelor.jalsavel.ui.widget.TimeView;

/**
 * 年份变化: 拖动中只记下变化 (拖动结束时再更新天数), 否则立即按新的年月更新天数
 */
class YearChangingListener implements OnTimeChangedListener {

	final FloatDataSelectActivity activity;

	YearChangingListener(FloatDataSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(TimeView timeView, int oldIndex, int newIndex) {
		activity.hasChanged = true;
		if (!timeView.isScrolling()) {
			updateDays(activity);
		}
	}

	/**
	 * 按所选年月重建日的滚轮 (选中第一天)
	 */
	static void updateDays(FloatDataSelectActivity activity) {
		int year = Integer.parseInt(activity.years.get(activity.yearWheel.getCurrentItem()));
		int month = Integer.parseInt(activity.months.get(activity.monthWheel.getCurrentItem()));
		activity.days.clear();
		activity.days.addAll(FloatDataSelectActivity.getDaysInMonth(year, month));
		FloatDataSelectActivity.resetWheel(activity, activity.dayWheel, activity.days);
		activity.hasChanged = false;
	}
}
