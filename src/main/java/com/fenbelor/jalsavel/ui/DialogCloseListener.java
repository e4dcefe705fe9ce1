package com.fenbelor.jalsavel.ui;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final IntegralDetailFragment2 fragment;
	private final Dialog dialog;

	DialogCloseListener(IntegralDetailFragment2 fragment,Dialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
