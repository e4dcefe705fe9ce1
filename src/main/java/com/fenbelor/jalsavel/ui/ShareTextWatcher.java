/*
 * Shows the clear-password button only while the password field has text, updating after each
 * edit.
 */
package com.fenbelor.jalsavel.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ShareTextWatcher implements TextWatcher
{
	final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (s.length() > 0)
		{
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
	}
}
