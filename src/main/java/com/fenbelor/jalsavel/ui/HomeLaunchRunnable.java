/*
 * Ends the splash on the normal path. It starts a Wi-Fi scan with no listener, fades to the home
 * screen and finishes the splash activity, so the splash does not stay on the back stack.
 */
package com.fenbelor.jalsavel.ui;

import android.content.Intent;

import com.fenbelor.kuaishanglib.JalsavelSdk;

class HomeLaunchRunnable implements Runnable
{
	final SplashActivity activity;

	private final JalsavelSdk loader;

	HomeLaunchRunnable(SplashActivity activity, JalsavelSdk loader)
	{
		this.activity = activity;
		this.loader = loader;
	}

	@Override
	public void run()
	{
		loader.manualScanWifi(null);
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		activity.finish();
	}
}
