package com.fenbelor.jalsavel.ui.widget;

/**
 * Listener for scrolling of a time view.
 **/
public interface OnTimeScrollListener {
	/**
	 * Called when scrolling starts.
	 *
	 * @param timeView The time view.
	 */
	void onScrollingStarted(TimeView timeView);

	/**
	 * Called when scrolling finishes.
	 *
	 * @param timeView The time view.
	 */
	void onScrollingFinished(TimeView timeView);
}
