/*
 * Confirms an update download for HomeActivity. When external storage is mounted, it starts a
 * download from versionInfo's URL through IntentUtil; otherwise it shows a no-storage toast. After
 * either branch, a forced update finishes the activity given as context.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.IntentUtil;
import seud.game.syb123.util.AppUtils;

class DownloadClickListener implements DialogInterface.OnClickListener {
	  private final Context context;

	DownloadClickListener(HomeActivity homeActivity, Context context) {
		this.homeActivity = homeActivity;
		this.context = context;
	  }

	  @Override
	public void onClick(DialogInterface dialog, int which)
	  {
	    // "mounted" is the state Environment reports when external storage is readable and
	    // writable.
	    if (Environment.getExternalStorageState().equals("mounted"))
	    	 IntentUtil.startDownload(this.homeActivity,this.homeActivity.versionInfo.getUrl());
	    else {
	      AppUtils.showToast(this.context, this.homeActivity.getResources().getString(R.string.no_storage));
	    }
	    if (this.homeActivity.versionInfo.isForceUpdate())
	    {
	      ((Activity)this.context).finish();
	    }
	  }

	final HomeActivity homeActivity;
}
