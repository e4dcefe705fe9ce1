/*
 * Handles a dialog button by cancelling the dialog, but when HomeActivity's versionInfo marks the
 * update as forced, it first finishes the activity given as context, so a forced update cannot
 * simply be dismissed.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
	  private final Context context;

	CancelClickListener2(HomeActivity homeActivity, Context context) {
		this.homeActivity = homeActivity;
		this.context = context;
	  }

	  @Override
	public void onClick(DialogInterface dialog, int which)
	  {
	    // versionInfo must already be set, which UpdateCheckTask does before the result is posted.
	    if (this.homeActivity.versionInfo.isForceUpdate())
	    {
	      ((Activity)this.context).finish();
	    }
	    dialog.cancel();
	  }

	final HomeActivity homeActivity;
}
