package com.fenbelor.kuaishanglib.util;

import android.content.Context;

class NetworkToggleTask implements Runnable 
{
	private final Context context;
	private final boolean enabled;
	private final Object value;

	NetworkToggleTask(Context context, Object value, boolean enabled)
	{
		this.context = context;
		this.value = value;
		this.enabled = enabled;
	}

	@Override
	public void run()
	{
		// A null value is passed on as an empty string, so apply never gets null from here.
		ConnectionUtils.apply(context, value == null ? "" : value.toString(), enabled);
	}
}
