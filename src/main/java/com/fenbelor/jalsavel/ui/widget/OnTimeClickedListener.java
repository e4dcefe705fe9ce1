package com.fenbelor.jalsavel.ui.widget;

/**
 * which is an item position, not a time value.
 */
public interface OnTimeClickedListener {
	/**
	 * Callback invoked when an item is clicked
	 *
	 * @param dlgTimerView The time view.
	 * @param which The position of the clicked item.
	 */
	void onItemClicked(TimeView dlgTimerView, int which);
}
