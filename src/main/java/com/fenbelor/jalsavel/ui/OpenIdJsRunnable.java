/*
 * Tells the web page the login state by calling isLogin. When logged in, it passes plain JSON
 * {"bappuid": openId} without encrypting it. It always uses loadUrl, whatever the API level.
 */
package com.fenbelor.jalsavel.ui;

import org.json.JSONException;
import org.json.JSONObject;

class OpenIdJsRunnable implements Runnable
{
	final WebContentActivity activity;

	private final boolean loggedIn;

	OpenIdJsRunnable(final WebContentActivity activity, boolean loggedIn)
	{
		this.activity = activity;
		this.loggedIn = loggedIn;
	}

	@Override
	public void run()
	{
		// An empty argument is sent when logged out or when building the JSON throws.
		String jsResult = "";

		if (this.loggedIn)
		{
			JSONObject object = new JSONObject();

			try
			{
				object.put("bappuid", KApplication.getOpenId());
				jsResult = object.toString();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		this.activity.mWebView.loadUrl("javascript:isLogin('" + jsResult + "')");
	}
}
