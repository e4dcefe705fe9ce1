/*
 * Click handler that dismisses the Dialog passed to its constructor, whichever view was clicked,
 * and does nothing else.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final HomeActivity activity;
	CancelClickListener(HomeActivity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
}
