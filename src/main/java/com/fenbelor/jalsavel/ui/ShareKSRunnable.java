/*
 * Runs ShareKSActivity.shareContent on whatever thread executes this runnable.
 */
package com.fenbelor.jalsavel.ui;

class ShareKSRunnable implements Runnable
{
	final ShareKSActivity activity;

	ShareKSRunnable(final ShareKSActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.shareContent();
	}
}
