/*
 * Mirrors the share board's visibility into ShareBaseActivity.shareBoardShowing, true when the
 * board opens and false when it closes.
 */
package com.fenbelor.jalsavel.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareBoardListener implements SocializeListeners.UMShareBoardListener
{
	final ShareBaseActivity activity;

	ShareBoardListener(ShareBaseActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onShow()
	{
		activity.shareBoardShowing = true;
	}

	@Override
	public void onDismiss()
	{
		activity.shareBoardShowing = false;
	}
}
