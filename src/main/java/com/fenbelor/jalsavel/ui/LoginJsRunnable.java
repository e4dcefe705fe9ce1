/*
 * Tells the web page whether the user is logged in by calling its isLogin function. When logged
 * in, it passes a DES-encrypted JSON payload holding userId, time and wifiId. The call goes
 * through loadUrl or evaluateJavascript, depending on the activity's recorded Android version.
 */
package com.fenbelor.jalsavel.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalsavel.content.DesEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

class LoginJsRunnable implements Runnable
{
	final WebContentActivity activity;

	private final boolean loggedIn;

	LoginJsRunnable(final WebContentActivity activity, boolean loggedIn)
	{
		this.activity = activity;
		this.loggedIn = loggedIn;
	}

	@SuppressLint("NewApi")
	@Override
	public void run()
	{
		// Stays empty when logged out or when building or encrypting the payload throws, so the
		// page then gets isLogin('').
		String jsResult = "";

		if (this.loggedIn)
		{
			JSONObject object = new JSONObject();

			try
			{
				object.put("userId", this.activity.getCurrentUser().getId());
				object.put("time", System.currentTimeMillis() + "");

				// When there is no current Wi-Fi result or it has no ID, wifiId is still sent, as
				// an empty string, so the key is always present.
				if (KApplication.currentWifiResult != null
						&& !TextUtils.isEmpty(KApplication.currentWifiResult.ID))
				{
					object.put("wifiId", "" + KApplication.currentWifiResult.ID);
				}
				else
				{
					object.put("wifiId", "");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			try
			{
				jsResult = new DesEncryptor(1).encrypt(object.toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// API 19 以下没有 evaluateJavascript，用 loadUrl 执行脚本
		if (this.activity.mAndroidVersion < 19)
		{
			this.activity.mWebView.loadUrl("javascript:isLogin('" + jsResult + "')");
		}
		else
		{
			// evaluateJavascript needs API 19, which is why NewApi is suppressed on run.
			String javascript = String.format("javascript:isLogin('" + jsResult + "')");

			this.activity.mWebView.evaluateJavascript(javascript,
					new JsResultCallback(this));
		}
	}
}
