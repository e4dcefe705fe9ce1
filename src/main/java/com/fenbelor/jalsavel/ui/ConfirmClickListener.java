/*
 * On click, dismisses the dialog, sets activity.statusFlag to 0 when ImageCache reports the
 * current user's account as not cached, then sends message 2 through the activity.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

import com.fenbelor.jalsavel.util.ImageCache;

class ConfirmClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final HomeActivity activity;
	ConfirmClickListener(HomeActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		if(!ImageCache.isCached(activity.getCurrentUser().getAccount()))
		{
			activity.statusFlag=0;
		}
		activity.sendHandlerMessage(2);
	}
}
