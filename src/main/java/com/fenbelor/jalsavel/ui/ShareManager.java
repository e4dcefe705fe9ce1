package com.fenbelor.jalsavel.ui;

import android.view.MotionEvent;
import android.view.View;

import com.fenbelor.jalsavel.WebContentActivity;

/**
 * Touches on the web screen's page while its share board shows close the board (and do not
 * reach the page); otherwise the page gets them.
 */
public class ShareManager implements View.OnTouchListener {

	private final WebContentActivity activity;

	public ShareManager(WebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.sharing) {
			activity.share.dismissShareBoard();
			return true;
		}
		return false;
	}
}
