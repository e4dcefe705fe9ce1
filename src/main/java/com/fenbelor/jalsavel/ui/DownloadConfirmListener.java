/*
 * Handles a click by closing the given dialog first and then calling downloadUpdate on the
 * AboutFragment that created this listener.
 */
package com.fenbelor.jalsavel.ui;

import android.view.View;

import com.fenbelor.framework.ui.dialog.BaseDialog;

class DownloadConfirmListener implements View.OnClickListener
{
	final AboutFragment host;

	private final BaseDialog dialog;

	DownloadConfirmListener(AboutFragment host, BaseDialog dialog)
	{
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		this.dialog.dismiss();
		this.host.downloadUpdate();
	}
}
