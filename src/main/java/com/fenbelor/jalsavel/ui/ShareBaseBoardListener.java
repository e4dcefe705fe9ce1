/*
 * Keeps ShareBaseActivity.shareBoardShowing in step with the share board, setting it true when the
 * board is shown and false when it is dismissed.
 */
package com.fenbelor.jalsavel.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareBaseBoardListener implements SocializeListeners.UMShareBoardListener
{
	final ShareBaseActivity activity;

	ShareBaseBoardListener(final ShareBaseActivity activity)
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
