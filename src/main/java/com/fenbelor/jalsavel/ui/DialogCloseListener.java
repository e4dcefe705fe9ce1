/*
 * Click listener that dismisses the dialog it was given; it keeps the fragment reference but never
 * uses it.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final GiftListFragment fragment;
	private final Dialog dialog;

	DialogCloseListener(GiftListFragment fragment,Dialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
