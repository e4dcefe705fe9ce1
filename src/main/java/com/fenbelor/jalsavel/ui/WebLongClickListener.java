/*
 * Consumes every long press on the web view by returning true, so no default long-press action
 * follows.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.jalsavel.WebContentActivity;

class WebLongClickListener implements View.OnLongClickListener
{
	final WebContentActivity activity;

	WebLongClickListener(final WebContentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return true;

	}

}
