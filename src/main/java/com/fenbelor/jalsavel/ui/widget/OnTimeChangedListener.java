package com.fenbelor.jalsavel.ui.widget;

/**
 * Hours and minutes arrive as separate ints; no range is enforced here.
 */
public interface OnTimeChangedListener {
	/**
	 * Callback invoked when the time of a time view is changed.
	 *
	 * @param timeView The time view.
	 * @param hours hours
	 * @param mins minutes
	 */
	void onChanged(TimeView timeView, int hours, int mins);
}
