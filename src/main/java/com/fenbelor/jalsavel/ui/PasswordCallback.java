/*
 * Runs after a disconnect succeeds and then joins the network the activity has selected, but only
 * when the entered password has at least 8 characters.
 */
package com.fenbelor.jalsavel.ui;

import com.fenbelor.jalsavel.util.ToastUtils;
import com.fenbelor.kuaishanglib.content.BaseConnectionListener;

import seud.game.syb123.util.AppUtils;

class PasswordCallback extends BaseConnectionListener
{
	final ShareActivity activity;

	PasswordCallback(ShareActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onDisconnectSuccess(String info, boolean success)
	{
		super.onDisconnectSuccess(info, success);
		// A 7-character password toasts "password must be at least 8 characters" and does not
		// connect.
		if (activity.password.length() < 8)
		{
			ToastUtils.showToast(activity, "密码长度不能小于8位");
		}
		else
		{
			AppUtils.hideKeyboard(activity);
			// The keyboard is hidden before scanResult is connected.
			activity.connectWifi(activity.scanResult);
		}
	}
}
