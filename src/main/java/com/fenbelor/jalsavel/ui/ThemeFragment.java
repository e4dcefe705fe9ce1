/*
 * Keeps the host as a ThemeActivity when it is one. Any other host only logs an error and leaves
 * themeActivity null, so subclasses must check it.
 */
package com.fenbelor.jalsavel.ui;

import android.app.Activity;

import com.fenbelor.jalsavel.util.Logger;

public class ThemeFragment extends BaseDialogFragment
{
	protected ThemeActivity themeActivity;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		if (activity instanceof ThemeActivity)
		{
			themeActivity = (ThemeActivity) activity;
		}
		else
		{
			Logger.logError("Activity must extends ThemeActivity!");
		}
	}
}
