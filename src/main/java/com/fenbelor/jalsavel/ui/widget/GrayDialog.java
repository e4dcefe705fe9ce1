/*
 * A dialog that inflates a layout with a message TextView in onCreate and lets callers set that
 * text. setGrayDialogTitle needs tvContent, which is assigned only in onCreate, so it must be
 * called after the dialog has been created, for example after show().
 */
package com.fenbelor.jalsavel.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;

public class GrayDialog extends Dialog {
	private TextView tvContent;

	public GrayDialog(Context context) {
		super(context);
	}

	public GrayDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loding_task);
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		tvContent = (TextView) findViewById(R.id.tv_loding_msg);
	}

	public GrayDialog setGrayDialogTitle(String title) {
		tvContent.setText(title);
		return this;
	}
}
