/*
 * A confirm/cancel callback that ignores both answers, for dialogs needing no reaction.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.widget.AskDialog;

class EmptyDialogListener2 implements AskDialog.AskCallback
{
	EmptyDialogListener2()
	{
	}

	@Override
	public void onConfirm()
	{

	}

	@Override
	public void onCancel()
	{

	}
}
