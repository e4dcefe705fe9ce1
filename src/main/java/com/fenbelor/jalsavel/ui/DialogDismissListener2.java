package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.framework.ui.dialog.BaseDialog;

class DialogDismissListener2 implements View.OnClickListener
{
	final AboutFragment host;

	private final BaseDialog dialog;

	DialogDismissListener2(AboutFragment host, BaseDialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		this.dialog.dismiss();
		this.host.refreshUser();
	}
}
